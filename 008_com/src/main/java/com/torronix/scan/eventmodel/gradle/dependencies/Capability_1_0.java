/*
 * Capability coordinates made of group, name and an optional version. Group and name are required,
 * version may be null, and all three decide equality.
 */
package com.torronix.scan.eventmodel.gradle.dependencies;

import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

/**
 * A capability a variant provides.
 */
public class Capability_1_0 {
    public final String group;
    public final String name;
    @Nullable
    public final String version;

    @JsonCreator
    public Capability_1_0(String group, String name, @Nullable String version) {
        this.group = Objects.requireNonNull(group);
        this.name = Objects.requireNonNull(name);
        // version is stored without a null check. Two capabilities with null versions and the same
        // group and name are equal.
        this.version = version;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Capability_1_0 that = (Capability_1_0) o;
        return Objects.equals(group, that.group)
            && Objects.equals(name, that.name)
            && Objects.equals(version, that.version);
    }

    @Override
    public int hashCode() {
        // Objects.hash accepts the null version, so hashing never fails on it.
        return Objects.hash(group, name, version);
    }

    @Override
    public String toString() {
        return "Capability_1_0{" +
            "group=" + group +
            ", name=" + name +
            ", version=" + version +
            '}';
    }
}
