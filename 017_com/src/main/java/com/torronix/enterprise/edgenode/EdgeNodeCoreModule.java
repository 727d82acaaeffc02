/*
 * Core wiring that installs the config, feature and health check modules. It declares the optional
 * feature that turns config binding faults into an error at start-up, enabled by default only in
 * the DEV environment. It then binds ConfigBindingHealthCheck and registers it as a health check
 * provider.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.ratpack.confighealth.FailOnConfigBindingFaultFeature;

public final class EdgeNodeCoreModule extends BaseModule {

    @Override
    protected void configure() {
        install(new ConfigModule());
        install(new FeatureModule());
        install(new HealthCheckModule());

        Feature3.of(FailOnConfigBindingFaultFeature.class, binder(), builder -> builder
                .optional()
                .defaultEnabledWhen(options -> options.environment().env == RunEnvironment.DEV)
        );
        bind(ConfigBindingHealthCheck.class);
        HealthCheckProvider.register(binder(), ConfigBindingHealthCheck.class);
    }
}
