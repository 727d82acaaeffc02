/*
 * Immutable description of an operating system as four strings, each passed through check, with
 * equals, hashCode and toString all built from the same four fields.
 */
package com.torronix.scan.eventmodel.gradle;

import static com.torronix.enterprise.a.Guards.check;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion
@PluginVersion
public class Os_1_0 implements EventData {
    public final String family;
    public final String name;
    public final String version;
    public final String arch;

    @JsonCreator
    public Os_1_0(String family, String name, String version, String arch) {
        this.family = check(family);
        this.name = check(name);
        this.version = check(version);
        this.arch = check(arch);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Os_1_0 os_1_0 = (Os_1_0) o;
        // Every field must match, so the same family, name and version on a different arch is a
        // different Os_1_0.
        return Objects.equals(family, os_1_0.family) &&
            Objects.equals(name, os_1_0.name) &&
            Objects.equals(version, os_1_0.version) &&
            Objects.equals(arch, os_1_0.arch);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields in the same order as equals, which keeps equal objects
        // hashing alike.
        return Objects.hash(family, name, version, arch);
    }

    @Override
    public String toString() {
        return "Os_1_0{" +
            "family='" + family + '\'' +
            ", name='" + name + '\'' +
            ", version='" + version + '\'' +
            ", arch='" + arch + '\'' +
            '}';
    }
}
