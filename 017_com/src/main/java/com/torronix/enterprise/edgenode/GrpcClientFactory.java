/*
 * Turns an EdgeNodeConfig2 into an Armeria gRPC client. builder derives a URI from the protocol,
 * TLS flag, host and port, and copies the connection settings into a GrpcClientSettings. It then
 * attaches the ClientFactory that ClientFactories creates from those settings. client builds the
 * requested stub class from that builder, so every client call also gets a newly created
 * ClientFactory.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.linecorp.armeria.client.ClientFactory;
import com.linecorp.armeria.client.grpc.GrpcClientBuilder;
import com.linecorp.armeria.client.grpc.GrpcClients;

@Singleton
final class GrpcClientFactory implements GrpcCalls {
    private final ClientFactories factories;

    @Inject
    GrpcClientFactory(ClientFactories clientFactories) {
        this.factories = clientFactories;
    }


    @Override
    public <T> T client(EdgeNodeConfig2 config, Class<T> clazz) {
        return builder(config).build(clazz);
    }

    @Override
    public GrpcClientBuilder builder(EdgeNodeConfig2 config) {
        final String uri = config.getProtocol() + "+" + (config.isTlsEnabled() ? "https" : "http") + "://" + config.getHost() + ":" + config.getPort();

        GrpcClientBuilder builder = GrpcClients.builder(uri);

        GrpcClientSettingsImpl.GrpcClientSettingsBuilder defaultSettingsBuilder = BuildableValue.newBuilder(GrpcClientSettings.class);
        defaultSettingsBuilder.useKeepAlive(config.getUseKeepAlive());
        defaultSettingsBuilder.useCompression(config.getUseCompression());
        defaultSettingsBuilder.verbose(config.isVerbose());
        defaultSettingsBuilder.connectTimeout(config.getConnectTimeout());
        defaultSettingsBuilder.readTimeout(config.getReadTimeout());
        defaultSettingsBuilder.meterRegistry(config.getMeterRegistry());
        // TLS files and proxy config are set only when present, and otherwise the settings keep
        // the builder's defaults for them.
        config.getTlsFiles().ifPresent(files -> defaultSettingsBuilder.tlsFiles(new GrpcClientSettings.TlsFiles(files.certificateFile(), files.keyFile())));
        config.getProxyConfig().ifPresent(defaultSettingsBuilder::proxyConfig);

        ClientFactory factory = factories.create(defaultSettingsBuilder.build());
        builder.factory(factory);
        return builder;
    }
}
