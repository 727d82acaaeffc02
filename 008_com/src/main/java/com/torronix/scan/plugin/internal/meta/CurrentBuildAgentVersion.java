/*
 * Reads the build agent version from a one-line classpath resource and parses it. Each get call
 * reads the resource again, and ResourceReader throws if the resource is missing or larger than
 * 1024 bytes.
 */
package com.torronix.scan.plugin.internal.meta;

import com.torronix.enterprise.version.buildagent.BuildAgentVersion;
import com.torronix.obfuscation.KeepMethods;
import com.torronix.obfuscation.KeepName;

/**
 * Provides the current Build Agent version.
 */
@KeepName
@KeepMethods
public final class CurrentBuildAgentVersion {

    private static final String resourcePath = "com.torronix.scan.plugin.internal.meta.buildAgentVersion.txt";
    private static final String fileDescription = "Version file";

    public static BuildAgentVersion get() {
        String version = ResourceReader.readResource(CurrentBuildAgentVersion.class.getClassLoader(), resourcePath, fileDescription);
        // Only the first line of the file reaches parse.
        return BuildAgentVersion.parse(version);
    }

    private CurrentBuildAgentVersion() {
    }

}
