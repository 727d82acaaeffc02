package com.torronix.enterprise.buildcachenode;

import com.torronix.ratpack.internalinfo.SensitiveInfoRouteProvider;

/**
 * Exposes the registry as JSON through a sensitive-info route.
 */
public final class MetricsEndpointModule extends BaseModule {

    @Override
    protected void configure() {
        install(new ServicesModule());
        // Binds the handler so it can be injected wherever it is routed.
        bind(MetricsHandler.class);
        SensitiveInfoRouteProvider.bind(binder(), MetricsEndpoint.class);
    }

}
