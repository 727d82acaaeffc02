/*
 * Loads a version text resource through this class's loader and parses it into a
 * BuildAgentVersion. Nothing is cached, so every get call repeats both the load and the parse.
 */
package com.torronix.scan.plugin.internal.meta;

import com.torronix.enterprise.version.buildagent.BuildAgentVersion;
import com.torronix.obfuscation.KeepMethodNames;
import com.torronix.obfuscation.KeepName;

@KeepName
@KeepMethodNames
public final class CurrentBuildAgentVersion {
    public static BuildAgentVersion get() {
        String versionFileContent = ResourceLoader.load(CurrentBuildAgentVersion.class.getClassLoader(), "com.torronix.scan.plugin.internal.meta.buildAgentVersion.txt", "Version file");
        return BuildAgentVersion.parse(versionFileContent);
    }

    private CurrentBuildAgentVersion() {
    }
}
