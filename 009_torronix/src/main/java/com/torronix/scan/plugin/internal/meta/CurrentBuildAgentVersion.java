/*
 * Reads the first line of a bundled version resource through ResourceReader; a missing or
 * oversized resource makes get() throw.
 */
package com.torronix.scan.plugin.internal.meta;

public final class CurrentBuildAgentVersion {

    private CurrentBuildAgentVersion() {}

    public static String get() {
        return ResourceReader.readResource(
                CurrentBuildAgentVersion.class.getClassLoader(),
                "com.torronix.scan.plugin.internal.meta.buildAgentVersion.txt",
                "Version file");
    }

}
