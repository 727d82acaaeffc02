/*
 * Registers the deprecated-CLI and config-load health checks, and makes injector creation fail if
 * StartupReport is not bound elsewhere.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.AbstractModule;

public final class EdgeHealthChecksModule extends AbstractModule {

    @Override
    protected void configure() {
        requireBinding(StartupReport.class);

        HealthCheckProvider.register(binder(), StartupDeprecationHealthCheck.class);
        HealthCheckProvider.register(binder(), ConfigLoadHealthCheck.class);
    }
}
