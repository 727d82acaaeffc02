/*
 * Immutable event that holds four strings named family, name, version and arch, each routed
 * through Preconditions.checkNotNull in the constructor. equals, hashCode and toString cover the
 * same four fields, and toString wraps each in single quotes.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.0")
public class MvnOs_1_0 implements EventData {

    public final String family;
    public final String name;
    public final String version;
    public final String arch;

    /**
     * All four parameters are Strings, so argument positions decide which field each value fills.
     * Swapped arguments compile and land in the wrong field.
     */
    @JsonCreator
    public MvnOs_1_0(
        String family,
        String name,
        String version,
        String arch
    ) {
        this.family = Preconditions.checkNotNull(family);
        this.name = Preconditions.checkNotNull(name);
        this.version = Preconditions.checkNotNull(version);
        this.arch = Preconditions.checkNotNull(arch);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        MvnOs_1_0 that = (MvnOs_1_0) o;
        // String comparison is exact and case-sensitive, so values that differ only in letter case
        // make the events unequal.
        return Objects.equals(family, that.family) &&
            Objects.equals(name, that.name) &&
            Objects.equals(version, that.version) &&
            Objects.equals(arch, that.arch);
    }

    @Override
    public int hashCode() {
        return Objects.hash(family, name, version, arch);
    }

    @Override
    public String toString() {
        return "MvnOs_1_0{" +
            "family='" + family + '\'' +
            ", name='" + name + '\'' +
            ", version='" + version + '\'' +
            ", arch='" + arch + '\'' +
            '}';
    }

}
