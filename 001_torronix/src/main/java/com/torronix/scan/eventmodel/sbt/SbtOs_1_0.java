/*
 * Holds four strings that name the build machine's operating system and architecture. Each passes
 * through EventValues.normalize, which keeps strings and null unchanged, so the event stores them
 * exactly as given.
 */
package com.torronix.scan.eventmodel.sbt;

import com.torronix.enterprise.common.EventValues;
import com.torronix.scan.eventmodel.EventData;

/**
 * The operating system of the build.
 */
public class SbtOs_1_0 implements EventData {

    public final String family;

    public final String name;

    public final String version;

    public final String arch;

    public SbtOs_1_0(String family, String name, String version, String arch) {
        this.family = EventValues.normalize(family);
        this.name = EventValues.normalize(name);
        this.version = EventValues.normalize(version);
        this.arch = EventValues.normalize(arch);
    }
}
