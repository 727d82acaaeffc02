/*
 * Installs the license feature module, then registers BazelFeature with its visibility rewritten
 * to public.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.bazel.features.BazelFeature;

public final class
EdgeNodeModule21
extends BaseModule {

    @Override
    protected void configure() {
        install(new LicenseFeatureModule());

        Feature3.of(BazelFeature.class, binder(), options -> options.toBuilder().visibility(FeatureVisibility.PUBLIC).build());
    }
}
