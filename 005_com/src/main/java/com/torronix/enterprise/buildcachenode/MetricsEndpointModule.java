/*
 * Binds the full-registry metrics handler and registers the filtered metrics endpoint as a
 * secondary chain action, installing services first.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.edgenode.SecondaryChainAction;

public final class MetricsEndpointModule extends BaseModule {

    @Override
    protected void configure() {
        install(new ServicesModule());
        bind(MetricsHandler.class);
        SecondaryChainAction.register(binder(), MetricsEndpoint.class);
    }

}
