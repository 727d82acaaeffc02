/*
 * Installs the ephemeral port feature definition, then decorates its control so the feature always
 * reports enabled, replacing the never-enabled default.
 */
package com.torronix.develocity.applib.ephemeralport;

import com.torronix.enterprise.buildcachenode.BaseModule;
import com.torronix.ratpack.feature.Feature;
import com.torronix.ratpack.feature.FeatureControl;

public final class EphemeralPortEnabledModule extends BaseModule {
    @Override
    protected void configure() {
        install(new EphemeralPortModule());
        Feature.decorate(EphemeralPortFeature.class, binder(), c -> c.controlBy(f -> FeatureControl.ENABLED));
    }
}
