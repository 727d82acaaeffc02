/*
 * Declares the ephemeral port feature with enableNever and allowAll, so it stays off unless
 * another module decorates its control.
 */
package com.torronix.develocity.applib.ephemeralport;

import com.torronix.enterprise.buildcachenode.BaseModule;
import com.torronix.ratpack.feature.Feature;
import com.torronix.ratpack.feature.FeatureModule;

public final class EphemeralPortModule extends BaseModule {
    @Override
    protected void configure() {
        install(new FeatureModule());
        Feature.of(EphemeralPortFeature.class, binder(), c -> c.enableNever().allowAll());
    }
}
