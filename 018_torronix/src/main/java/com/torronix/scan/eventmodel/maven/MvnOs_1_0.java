/*
 * Describes the operating system a build ran on by family, name, version and architecture, four
 * strings that the Jackson creator constructor passes through checkNotNull before storing.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;

@MavenVersion
@MavenExtensionVersion
public class MvnOs_1_0 implements EventData {

    public final String family;
    public final String name;
    public final String version;
    public final String arch;

    @JsonCreator
    public MvnOs_1_0(String family, String name, String version, String arch) {
        this.family = Preconditions.checkNotNull(family);
        this.name = Preconditions.checkNotNull(name);
        this.version = Preconditions.checkNotNull(version);
        this.arch = Preconditions.checkNotNull(arch);
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so an empty string shows as '' instead of
        // vanishing from the output.
        return "MvnOs_1_0{"
            + "family='" + family + '\''
            + ", name='" + name + '\''
            + ", version='" + version + '\''
            + ", arch='" + arch + '\''
            + '}';
    }
}
