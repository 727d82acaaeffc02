/*
 * Wires the config binding health check. It installs the common, feature and health check modules
 * the check relies on, declares FailOnConfigBindingFaultFeature, binds the check and registers it
 * so its health checks are published.
 */
package com.torronix.ratpack.confighealth;

import com.torronix.enterprise.buildcachenode.HealthCheckService;
import com.torronix.enterprise.buildcachenode.HealthCheckModule;
import com.torronix.enterprise.buildcachenode.CommonModule;
import com.torronix.enterprise.buildcachenode.BaseModule;
import com.torronix.enterprise.buildcachenode.AppEnv;
import com.torronix.ratpack.feature.Feature;
import com.torronix.ratpack.feature.FeatureModule;

public final class ConfigHealthModule extends BaseModule {

    @Override
    protected void configure() {
        install(new CommonModule());
        install(new FeatureModule());
        install(new HealthCheckModule());
        // The fail-on-fault feature is enabled only when the app's environment is DEV.
        Feature.of(FailOnConfigBindingFaultFeature.class, binder(), config -> config.allowAll().enableIf(context -> context.mode().environment == AppEnv.DEV));
        bind(ConfigBindingHealthCheck.class);
        HealthCheckService.register(binder(), ConfigBindingHealthCheck.class);
    }

}
