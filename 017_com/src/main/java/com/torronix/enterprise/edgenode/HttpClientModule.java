/*
 * Wires a singleton Ratpack HttpClient into Guice. The module binds the client config and opens a
 * set of RequestSpecAction contributions. It then builds the client from the pool and content
 * settings, registering every set member as a request interceptor. Two members are provided here:
 * a correlation-id header and a TLS action built from the config. The client is also registered
 * with a closeable binder.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.multibindings.ProvidesIntoSet;
import com.torronix.ratpack.http.client.HttpClientConfig;

import java.util.Set;

import ratpack.exec.ExecController;
import ratpack.http.client.HttpClient;

public final class HttpClientModule extends BaseModule {

    @Override
    protected void configure() {
        // Injector creation fails unless another module binds ExecController, which
        // provideHttpClient hands to the client.
        requireBinding(ExecController.class);

        install(new ExecTraceModule());
        install(new ConfigModule());
        install(new ObservabilityModule());

        ConfigValue.bindConfig(binder(), HttpClientConfig.class);

        // Declaring the set binder lets Set<RequestSpecAction> be injected even when nothing
        // contributes to it.
        Multibinder.newSetBinder(binder(), RequestSpecAction.class);

        bind(HttpClientPair.class).to(HttpClientProvider.class);
        Closeables2.closeableBinder(binder()).to(HttpClient.class);
    }

    @Provides
    @Singleton
    static HttpClient provideHttpClient(
        HttpClientConfig config,
        Set<RequestSpecAction> requestInterceptors,
        ExecController execController
    )
        throws Exception
    {
        return HttpClient.of(spec -> {
            spec
                .poolSize(config.getPoolSize())
                .execController(execController)
                .idleTimeout(config.getPoolIdleTimeout())
                .maxContentLength(config.getMaxContentLength());
            // Each contributed action runs on outgoing requests made by this client.
            requestInterceptors.forEach(spec::requestIntercept);
        });
    }

    @Singleton
    @ProvidesIntoSet
    static RequestSpecAction provideCorrelationIdInterceptor(
        ExecTraceContext traceContext
    ) {
        // The id is read when the action runs, not once at injection time.
        return spec ->  spec.getHeaders().set("X-Correlation-Id", traceContext.correlationOrExecutionId());
    }

    @Singleton
    @ProvidesIntoSet
    static RequestSpecAction provideTlsInterceptor(
        HttpClientConfig config
    ) {
        return SslContextAction.create(config.isAllowUntrustedSsl(), config.getTrustStorePath(), config.getEndpointIdentificationAlgorithm());
    }
}
