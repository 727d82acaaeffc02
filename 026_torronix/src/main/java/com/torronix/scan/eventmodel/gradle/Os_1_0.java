/*
 * Describes the operating system as family, name, version and architecture strings, each passed
 * through requireNonNull before assignment. Jackson builds it from the annotated constructor, and
 * toString prints all four in quotes. equals is not overridden, so two instances holding the same
 * strings are not equal.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion
@PluginVersion
public class Os_1_0 implements EventData {
    public final String family;
    public final String name;
    public final String version;
    public final String arch;

    @JsonCreator
    public Os_1_0(String family, String name, String version, String arch) {
        this.family = Preconditions.requireNonNull(family);
        this.name = Preconditions.requireNonNull(name);
        this.version = Preconditions.requireNonNull(version);
        this.arch = Preconditions.requireNonNull(arch);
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
