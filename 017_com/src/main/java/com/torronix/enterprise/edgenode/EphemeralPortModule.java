package com.torronix.enterprise.edgenode;

import com.torronix.develocity.applib.ephemeralport.EphemeralPortFeature;

/**
 * Compose this module into dependency graph so that {@link EphemeralPortFeature} implementation instance will be resolvable.
 */
public final class EphemeralPortModule extends BaseModule {

    @Override
    protected void configure() {
        install(new FeatureModule());
        // Internal feature, off by default; EphemeralPortEnabledModule forces it on.
        Feature3.of(EphemeralPortFeature.class, binder(), options -> options
            .optional()
                .defaultDisabled()
        );
    }

}
