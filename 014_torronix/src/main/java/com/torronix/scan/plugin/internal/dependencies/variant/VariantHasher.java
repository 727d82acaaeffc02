/*
 * Stateless shared hasher, reached through INSTANCE, that turns a variant into key input by
 * feeding its display name, then its attributes, then its capabilities into the given key builder.
 */
package com.torronix.scan.plugin.internal.dependencies.variant;

import com.torronix.scan.eventmodel.gradle.dependencies.Variant_1_0;
import com.torronix.scan.plugin.internal.ids.KeyBuilder;
import com.torronix.scan.plugin.internal.ids.ObjectHasher;

final class VariantHasher implements ObjectHasher<Variant_1_0> {
    static final VariantHasher INSTANCE = new VariantHasher();

    private VariantHasher() {
    }

    @Override
    public void hash(Variant_1_0 variant, KeyBuilder spec) {
        spec.put(variant.displayName);
        spec.putAll(variant.attributes);
        spec.putAll(variant.capabilities);
    }
}
