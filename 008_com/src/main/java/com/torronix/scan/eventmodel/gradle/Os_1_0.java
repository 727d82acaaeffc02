/*
 * Immutable event data that describes an operating system by four strings: family, name, version
 * and arch. The constructor passes each string through checkNotNull before storing it, and
 * toString quotes each value.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import static com.torronix.enterprise.util.ObjectSerializer.checkNotNull;

@GradleVersion(since = "2.0")
@PluginVersion(since = "1.0")
public class Os_1_0 implements EventData {

    public final String family;

    public final String name;

    public final String version;

    public final String arch;

    @JsonCreator
    public Os_1_0(
        String family,
        String name,
        String version,
        String arch
    ) {
        // None of the four parameters is marked @Nullable, unlike the optional fields of the other
        // events here, so all four are treated as required.
        this.family = checkNotNull(family);
        this.name = checkNotNull(name);
        this.version = checkNotNull(version);
        this.arch = checkNotNull(arch);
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
