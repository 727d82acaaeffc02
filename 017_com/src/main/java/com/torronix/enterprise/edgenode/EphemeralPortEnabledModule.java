package com.torronix.enterprise.edgenode;

import com.torronix.develocity.applib.ephemeralport.EphemeralPortFeature;

/**
 * Compose this module into dependency graph to enable ephemeral ports.
 */
public final class EphemeralPortEnabledModule extends BaseModule {

    @Override
    protected void configure() {
        install(new EphemeralPortModule());
        // Forces ephemeral ports on whatever the configuration says; this is meant for tests or
        // setups that need a free port.
        Feature3.decorate(EphemeralPortFeature.class, binder(), options -> options
            .forceControl(context -> FeatureControl.ENABLED)
        );
    }

}
