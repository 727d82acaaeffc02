/*
 * Creates gRPC clients for a ClientConfig. It builds an endpoint URI from the config's protocol,
 * scheme, host and port, and attaches a client factory that ClientFactoryProvider returns for a
 * key made from the config's transport settings. createStub builds on grpcClientBuilder, so both
 * share the same URI and factory selection.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.linecorp.armeria.client.grpc.GrpcClientBuilder;
import com.linecorp.armeria.client.grpc.GrpcClients;

@Singleton
final class DefaultGrpcClientFactory implements EdgeGrpcClients {

    private final ClientFactoryProvider clientFactories;

    @Inject
    DefaultGrpcClientFactory(ClientFactoryProvider clientFactories) {
        this.clientFactories = clientFactories;
    }

    @Override
    public <T> T createStub(ClientConfig clientConfig,
                            Class<T> serviceType) {
        return grpcClientBuilder(clientConfig).build(serviceType);
    }

    @Override
    public GrpcClientBuilder grpcClientBuilder(ClientConfig clientConfig) {
        var builder = GrpcClients.builder(clientConfig.protocol() + "+" +
                (clientConfig.useDefaults() ? "https" : "http") +
                "://" + clientConfig.host() + ":" + clientConfig.port());
        // The settings copied below form the key that is handed to the provider to choose a client
        // factory.
        ImmutableEdgeNodeConfig2.Builder key = (ImmutableEdgeNodeConfig2.Builder) BuildableValue.newBuilder(EdgeNodeConfig2.class);
        key.setCompressed(clientConfig.isCompressed());
        key.setRetryEnabled(clientConfig.isRetryEnabled());
        key.setAllowUntrusted(clientConfig.allowInsecure());
        key.setIdleTimeout(clientConfig.connectTimeout());
        key.setReadTimeout(clientConfig.readTimeout());
        key.setMeterRegistry(clientConfig.meterRegistry());
        // Optional settings are copied only when present and otherwise stay unset on the key.
        clientConfig.proxyConfig().ifPresent(pair -> key.setTlsKey(new EdgeNodeConfig2.FilePair(pair.a(), pair.b())));
        clientConfig.proxy().ifPresent(proxyConfig -> key.setHttpProxyConfig(proxyConfig));
        builder.factory(clientFactories.getClientFactory(key.buildInstance()));
        return builder;
    }
}
