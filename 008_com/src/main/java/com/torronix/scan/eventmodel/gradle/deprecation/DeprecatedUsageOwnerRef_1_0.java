/*
 * An immutable pair of an owner type and an id, built by Jackson through the annotated
 * constructor. Both parts are required, and both decide equality and the hash.
 */
package com.torronix.scan.eventmodel.gradle.deprecation;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

/**
 * The owner of a deprecated usage: its type and id.
 */
public class DeprecatedUsageOwnerRef_1_0 {
    public final DeprecatedUsageOwnerRefType_1 type;
    public final String id;

    /**
     * Both arguments are checked for null, so a missing type or id fails at construction with a
     * NullPointerException instead of producing a half-filled reference.
     */
    @JsonCreator
    public DeprecatedUsageOwnerRef_1_0(DeprecatedUsageOwnerRefType_1 type, String id) {
        this.type = Objects.requireNonNull(type);
        this.id = Objects.requireNonNull(id);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DeprecatedUsageOwnerRef_1_0 that = (DeprecatedUsageOwnerRef_1_0) o;
        return Objects.equals(type, that.type)
            && Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, id);
    }

    @Override
    public String toString() {
        return "DeprecatedUsageOwnerRef_1_0{" +
            "type=" + type +
            ", id=" + id +
            '}';
    }
}
