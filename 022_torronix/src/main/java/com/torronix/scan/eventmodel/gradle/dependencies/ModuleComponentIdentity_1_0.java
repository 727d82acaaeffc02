/*
 * Immutable identity of a module component, given by group, module and version strings. Each
 * string passes through a_2.b in the constructor, and equals, hashCode and toString read the
 * stored results.
 */
package com.torronix.scan.eventmodel.gradle.dependencies;

import com.torronix.enterprise.a.a_2;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@PluginVersion
public class ModuleComponentIdentity_1_0 implements ComponentIdentity {
    public final String group;
    public final String module;
    public final String version;

    @JsonCreator
    public ModuleComponentIdentity_1_0(String group, String module, String version) {
        this.group = a_2.b(group);
        this.module = a_2.b(module);
        this.version = a_2.b(version);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because getClass must match, this never equals a ProjectComponentIdentity_1_0 or any
        // other class that implements ComponentIdentity.
        if (o == null || getClass() != o.getClass()) return false;
        ModuleComponentIdentity_1_0 that = (ModuleComponentIdentity_1_0) o;
        return Objects.equals(group, that.group) &&
            Objects.equals(module, that.module) &&
            Objects.equals(version, that.version);
    }

    @Override
    public int hashCode() {
        // With all three fields null the result is 29791, because Objects.hash starts at 1 and
        // multiplies by 31 for each value: 31, 961, 29791.
        return Objects.hash(group, module, version);
    }

    @Override
    public String toString() {
        return "ModuleComponentIdentity_1_0{" +
            "group=" + group +
            ", module=" + module +
            ", version=" + version +
            '}';
    }
}
