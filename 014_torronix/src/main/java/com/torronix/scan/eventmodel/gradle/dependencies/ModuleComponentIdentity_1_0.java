/*
 * Identifies a module component by group, module and version strings, as an implementation of
 * ComponentIdentity. All three values are required when an instance is built, and equals and
 * hashCode use exactly those three. The subclasses shown add variant information and reuse this
 * constructor for the coordinates.
 */
package com.torronix.scan.eventmodel.gradle.dependencies;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@PluginVersion(since = "1.0", until = "2.3")
public class ModuleComponentIdentity_1_0 implements ComponentIdentity {
    public final String group;
    public final String module;
    public final String version;

    @JsonCreator
    public ModuleComponentIdentity_1_0(
        final String group,
        final String module,
        final String version
    ) {
        // Each string passes through checkNotNull, so a missing coordinate fails construction
        // instead of yielding a partial identity.
        this.group = Preconditions.checkNotNull(group);
        this.module = Preconditions.checkNotNull(module);
        this.version = Preconditions.checkNotNull(version);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final ModuleComponentIdentity_1_0 that = (ModuleComponentIdentity_1_0) o;
        // Because getClass must match, a ModuleComponentIdentity_1_1 with the same coordinates is
        // never equal to a 1_0 instance.
        return Objects.equals(group, that.group) &&
            Objects.equals(module, that.module) &&
            Objects.equals(version, that.version);
    }

    @Override
    public int hashCode() {
        return Objects.hash(group, module, version);
    }

    @Override
    public String toString() {
        // Prints the values without quotes, unlike the subclasses, whose toString wraps each
        // string in single quotes.
        return "ModuleComponentIdentity_1_0{" +
            "group=" + group +
            ", module=" + module +
            ", version=" + version +
            '}';
    }
}
