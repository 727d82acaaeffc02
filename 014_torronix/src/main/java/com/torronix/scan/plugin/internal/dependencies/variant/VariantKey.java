/*
 * Value key pairing a component id with an optional variant id for hash-based lookups; two keys
 * are equal only when both parts are equal.
 */
package com.torronix.scan.plugin.internal.dependencies.variant;

import java.util.Objects;

final class VariantKey {
    private final Object componentId;
    private final Long variantId;

    @SuppressWarnings("SameParameterValue")
    /* package */ VariantKey(Object componentId, Long variantId) {
        this.componentId = componentId;
        this.variantId = variantId;
    }

    @Override
    @SuppressWarnings("SimplifiableIfStatement")
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        VariantKey that = (VariantKey) o;
        // componentId is dereferenced directly, so it must be non-null; variantId goes through
        // Objects.equals, so a null variant id matches only another null.
        return componentId.equals(that.componentId) && Objects.equals(variantId, that.variantId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(componentId, variantId);
    }
}
