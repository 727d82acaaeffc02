/*
 * Component identity given by display name and class name plus an optional variant id. The two
 * names are required, and all three fields decide equality.
 */
package com.torronix.scan.eventmodel.gradle.dependencies;

import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

/**
 * Identity of a component of unrecognised type, with the variant it was selected in.
 */
public class UnknownTypeComponentIdentity_1_1 implements ComponentIdentity {
    public final String displayName;
    public final String className;
    /**
     * A boxed Long, so it can be null and must be compared with equals, not ==.
     */
    @Nullable
    public final Long variant;

    @JsonCreator
    public UnknownTypeComponentIdentity_1_1(String displayName, String className, @Nullable Long variant) {
        this.displayName = Objects.requireNonNull(displayName);
        this.className = Objects.requireNonNull(className);
        this.variant = variant;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UnknownTypeComponentIdentity_1_1 that = (UnknownTypeComponentIdentity_1_1) o;
        // Objects.equals compares variant by value and treats two nulls as equal. For example, two
        // Long.valueOf(1000) results may be distinct objects but still match.
        return Objects.equals(displayName, that.displayName)
            && Objects.equals(className, that.className)
            && Objects.equals(variant, that.variant);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields; a null variant hashes without error.
        return Objects.hash(displayName, className, variant);
    }

    @Override
    public String toString() {
        return "UnknownTypeComponentIdentity_1_1{" +
            "displayName=" + displayName +
            ", className=" + className +
            ", variant=" + variant +
            '}';
    }
}
