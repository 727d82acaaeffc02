/*
 * Installs the execution, clock and internal-info modules. It binds both health handlers and the
 * HealthCheckInfoConfig value, then registers HealthCheckRoutes so the handlers are mounted on the
 * internal info chain.
 */
package com.torronix.ratpack.health.info;

import com.torronix.enterprise.buildcachenode.BaseModule;
import com.torronix.enterprise.edgenode.ConfigValue;
import com.torronix.enterprise.edgenode.ClockModule;
import com.torronix.enterprise.edgenode.InternalInfoChainAction;
import com.torronix.ratpack.health.exec.HealthCheckExecModule;
import com.torronix.ratpack.internalinfo.InternalInfoModule;

public final class HealthCheckInfoModule extends BaseModule {

    @Override
    protected void configure() {
        install(new HealthCheckExecModule());
        install(new ClockModule());
        install(new InternalInfoModule());
        bind(DetailHandler.class);
        bind(StatusHandler.class);
        // Supplies the excludeFromAll set that the handlers use to filter the full listing.
        ConfigValue.bindConfig(binder(), HealthCheckInfoConfig.class);
        InternalInfoChainAction.register(binder(), HealthCheckRoutes.class);
    }
}
