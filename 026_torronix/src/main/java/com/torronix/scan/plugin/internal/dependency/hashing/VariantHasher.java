/*
 * Feeds a variant's display name, attribute ids and capability ids into a hash spec in that fixed
 * order, through one shared instance.
 */
package com.torronix.scan.plugin.internal.dependency.hashing;

import com.torronix.scan.eventmodel.gradle.dependencies.Variant_1_0;
import com.torronix.scan.plugin.internal.hash.BuildSpec;
import com.torronix.scan.plugin.internal.hash.ObjectHasher;

final class VariantHasher implements ObjectHasher {

    static final VariantHasher INSTANCE = new VariantHasher();

    private VariantHasher() {
    }

    public void writeVariant(Variant_1_0 variant, BuildSpec spec) {
        spec.putString(variant.displayName);
        spec.putCollection(variant.attributes);
        spec.putCollection(variant.capabilities);
    }

    @Override
    public void hash(Object variant, BuildSpec spec) {
        // Any object other than a Variant_1_0 fails this cast with ClassCastException.
        writeVariant((Variant_1_0) variant, spec);
    }
}
