/*
 * Event data describing an operating system by four strings: family, name, version and arch. The
 * JSON creator constructor passes every argument through Preconditions.requireNonNull before
 * storing it. equals, hashCode and toString cover all four fields.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "2.0")
@PluginVersion(since = "1.0")
public class Os_1_0 implements EventData {

    public final String family;

    public final String name;

    public final String version;

    public final String arch;

    @JsonCreator
    public Os_1_0(String family, String name, String version, String arch) {
        // The arguments are checked in declaration order: family, name, version, then arch.
        this.family = Preconditions.requireNonNull(family);
        this.name = Preconditions.requireNonNull(name);
        this.version = Preconditions.requireNonNull(version);
        this.arch = Preconditions.requireNonNull(arch);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Os_1_0 os_1_0 = (Os_1_0) o;
        // Equality requires all four strings to match exactly. For example, two instances that
        // differ only in arch are unequal.
        return Objects.equals(family, os_1_0.family) &&
            Objects.equals(name, os_1_0.name) &&
            Objects.equals(version, os_1_0.version) &&
            Objects.equals(arch, os_1_0.arch);
    }

    @Override
    public int hashCode() {
        // The hash is built from the same four fields equals compares, so equal objects hash
        // alike.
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
