package com.torronix.ratpack.health.info;

import com.torronix.enterprise.buildcachenode.ConfigBinder;
import com.torronix.enterprise.buildcachenode.CryptoModule;
import com.torronix.enterprise.buildcachenode.BaseModule;
import com.torronix.ratpack.health.exec.HealthCheckExecModule;
import com.torronix.ratpack.internalinfo.InfoRouteProvider;
import com.torronix.ratpack.internalinfo.InternalInfoModule;

public final class HealthCheckInfoModule extends BaseModule {

    @Override
    protected void configure() {
        install(new HealthCheckExecModule());
        // Handlers and routes depend on these modules' bindings.
        install(new CryptoModule());
        install(new InternalInfoModule());
        bind(DetailHandler.class);
        bind(StatusHandler.class);
        // Makes the config readable at /healthCheckInfo.
        ConfigBinder.bindConfig(binder(), HealthCheckInfoConfig.class);
        // Routes are mounted by the info module, not the main chain.
        InfoRouteProvider.register(binder(), HealthCheckRoutes.class);
    }
}
