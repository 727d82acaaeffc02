/*
 * Guice module that assembles the application's Ratpack HttpClient and its supporting bindings. It
 * binds HttpClientConfig through ConfigBinder, provides a singleton HttpClient built from that
 * config plus every RequestSpecAction in a multibound set, and contributes two such actions: a
 * correlation-id header and a TLS configurer. The metrics reporter is bound, registered as a
 * metrics contributor and, together with the client, registered as a service.
 */
package com.torronix.ratpack.http.client;

import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.multibindings.ProvidesIntoSet;
import com.torronix.enterprise.buildcachenode.BaseModule;
import com.torronix.enterprise.buildcachenode.ConfigBinder;
import com.torronix.enterprise.buildcachenode.ConfigModule;
import com.torronix.enterprise.buildcachenode.MetricsContributor;
import com.torronix.enterprise.buildcachenode.ServiceBinder;
import com.torronix.enterprise.buildcachenode.ServicesModule;
import com.torronix.enterprise.buildcachenode.TraceContext;
import com.torronix.enterprise.buildcachenode.TraceContextModule;

import java.util.Set;

import ratpack.exec.ExecController;
import ratpack.http.client.HttpClient;

public final class HttpClientModule extends BaseModule {
    @Override
    protected void configure() {
        // ExecController must be bound by another module; the client and the metrics reporter both
        // depend on it.
        requireBinding(ExecController.class);
        install(new TraceContextModule());
        install(new ConfigModule());
        install(new ServicesModule());

        ConfigBinder.bind(binder(), HttpClientConfig.class);
        // Declares the interceptor set so injecting Set<RequestSpecAction> works even when no
        // action is contributed.
        Multibinder.newSetBinder(binder(), RequestSpecAction.class);
        bind(HttpClientProvider.class).to(DefaultHttpClientMetrics.class);

        bind(HttpClientMetricsReporter.class);
        MetricsContributor.bindContributor(binder(), HttpClientMetricsReporter.class);
        ServiceBinder.bind(binder()).to(HttpClient.class);
        ServiceBinder.bind(binder()).to(HttpClientMetricsReporter.class);
    }

    @Provides
    @Singleton
    static HttpClient provideHttpClient(
        HttpClientConfig config,
        Set<RequestSpecAction> requestInterceptors,
        ExecController execController
    ) throws Exception {
        return HttpClient.of(spec -> {
            spec
                .poolSize(config.getPoolSize())
                .execController(execController)
                .idleTimeout(config.getPoolIdleTimeout())
                .maxContentLength(config.getMaxContentLength());
            // Every contributed action becomes a request interceptor, so each action runs on each
            // outgoing request.
            requestInterceptors.forEach(spec::requestIntercept);
        });
    }

    @Singleton
    @ProvidesIntoSet
    static RequestSpecAction correlationIdInterceptor(TraceContext traceContext) {
        // The lambda reads the correlation id when each request is intercepted, not once when the
        // client is built.
        return spec -> spec.getHeaders().set("X-Correlation-Id", traceContext.getCorrelationId());
    }

    @Singleton
    @ProvidesIntoSet
    static RequestSpecAction tlsInterceptor(HttpClientConfig config) {
        // TLS behaviour is fixed by the config values read when this singleton action is created.
        return SslRequestConfigurer.create(config.isAllowUntrustedSsl(), config.getAdditionalTrustPath());
    }
}
