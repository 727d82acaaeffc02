/*
 * Installs the crypto, services and feature modules, registers the execution-monitoring feature,
 * and binds ExecutionMonitor.
 */
package com.torronix.ratpack.exec.monitoring;

import com.torronix.enterprise.buildcachenode.BaseModule;
import com.torronix.enterprise.buildcachenode.CryptoModule;
import com.torronix.enterprise.buildcachenode.ServicesModule;
import com.torronix.ratpack.feature.ConfigurableFeature;
import com.torronix.ratpack.feature.FeatureModule;

public final class ExecutionMonitoringModule extends BaseModule {

    @Override
    protected void configure() {
        install(new CryptoModule());
        install(new ServicesModule());
        install(new FeatureModule());

        // The lambda takes the feature's default state from settings.features().defaultState()
        // rather than from a fixed value.
        ConfigurableFeature.of(ExecutionMonitoringFeature.class, binder(), settings -> settings.features().defaultState());

        bind(ExecutionMonitor.class);
    }

}
