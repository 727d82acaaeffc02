/*
 * Installs the config and feature modules and registers SyntheticErrorFeature as optional in DEV
 * and PROD, enabled only when its configuration maps at least one path to a status.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.ratpack.syntherror.SyntheticErrorFeature;

public final class SyntheticErrorModule extends BaseModule {

    @Override
    protected void configure() {
        install(new ConfigModule());
        install(new FeatureModule());

        Feature2.of(SyntheticErrorFeature.class, binder(), featureConf -> featureConf
                .optionalInEnvironmentsSelf(RunEnvironment.DEV)
                .optionalInEnvironmentSelf(RunEnvironment.PROD)
                .enabledWhenValue(config -> !config.statusByPath().isEmpty()));
    }
}
