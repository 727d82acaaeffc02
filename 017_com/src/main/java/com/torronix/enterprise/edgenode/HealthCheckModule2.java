/*
 * Installs the executer, clock and internal info modules, binds both health check handlers and the
 * info config, and registers HealthCheckRoutes as an internal info chain action that serves the
 * healthy and health routes.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.ratpack.health.info.HealthCheckInfoConfig;

/**
 * Provides HTTP endpoints that render health check results.
 */
public final class HealthCheckModule2 extends BaseModule {

    @Override
    protected void configure() {
        install(new HealthCheckExecModule());
        install(new ClockModule());
        install(new InternalInfoModule());

        bind(HealthCheckDetailHandler.class);
        bind(JsonHealthCheckHandler.class);

        ConfigValue.bindConfig(binder(), HealthCheckInfoConfig.class);

        InternalInfoChainAction.register(binder(), HealthCheckRoutes.class);
    }

}
