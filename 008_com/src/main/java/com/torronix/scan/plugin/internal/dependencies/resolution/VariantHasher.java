/*
 * Feeds a variant's display name, attribute ids and capability ids into a HashSink, in that order,
 * through a single shared instance.
 */
package com.torronix.scan.plugin.internal.dependencies.resolution;

import com.torronix.scan.eventmodel.gradle.dependencies.Variant_1_0;
import com.torronix.scan.plugin.internal.hashing.HashSink;
import com.torronix.scan.plugin.internal.hashing.Hasher;

final class VariantHasher implements Hasher {

    static final VariantHasher INSTANCE = new VariantHasher();

    private VariantHasher() {
    }

    public void hashVariant(Variant_1_0 variant, HashSink spec) {
        spec.hashString(variant.displayName);
        spec.hashLongs(variant.attributes);
        spec.hashLongs(variant.capabilities);
    }

    @Override
    public void hash(Object o, HashSink spec) {
        // Any object other than a Variant_1_0 fails here with a ClassCastException.
        hashVariant(((Variant_1_0) o), spec);
    }
}
