/*
 * Installs the config and feature modules and registers SyntheticErrorFeature as a configurable
 * feature.
 */
package com.torronix.ratpack.syntherror;

import com.torronix.enterprise.buildcachenode.ConfigModule;
import com.torronix.enterprise.buildcachenode.BaseModule;
import com.torronix.enterprise.buildcachenode.AppEnv;
import com.torronix.ratpack.feature.ConfigurableFeature;
import com.torronix.ratpack.feature.FeatureModule;

public final class SyntheticErrorModule extends BaseModule {
    @Override
    protected void configure() {
        install(new ConfigModule());
        install(new FeatureModule());
        // The spec names the DEV and PROD environments and adds an enable condition that requires
        // a non-empty status-code map, since an empty map could never match a path.
        ConfigurableFeature.of(SyntheticErrorFeature.class, binder(), spec -> spec.enableForEnvs(AppEnv.DEV).enableForEnv(AppEnv.PROD).enableWhen(config -> !config.getStatusCodes().isEmpty()));
    }
}
