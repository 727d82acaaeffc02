/*
 * Describes the build behind a check-in: which build tool and which version of it, plus the name
 * and version of the build agent. Unlike the handshake messages it has no protocol version or
 * timestamp, and its fields are set once through the JSON creator.
 */
package com.torronix.idea.comm.handshake;

import com.torronix.enterprise.version.buildagent.BuildAgentVersion;
import com.torronix.enterprise.version.buildagent.BuildToolType;
import com.torronix.enterprise.version.buildagent.BuildToolVersion;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.obfuscation.Keep;

@Keep
public class BuildInfo {
    public final BuildToolType buildToolType;
    public final String buildAgentName;
    public final BuildAgentVersion buildAgentVersion;
    public final BuildToolVersion buildToolVersion;

    @JsonCreator
    public BuildInfo(
        BuildToolType buildToolType,
        String buildAgentName,
        BuildAgentVersion buildAgentVersion,
        BuildToolVersion buildToolVersion
    ) {
        this.buildToolType = buildToolType;
        this.buildAgentName = buildAgentName;
        this.buildAgentVersion = buildAgentVersion;
        this.buildToolVersion = buildToolVersion;
    }

    @Override
    public String toString() {
        // The agent name and both versions are printed in single quotes, and the tool type without
        // them.
        return "BuildInfo{" +
            "buildToolType=" + buildToolType +
            ", buildAgentName='" + buildAgentName + '\'' +
            ", buildAgentVersion='" + buildAgentVersion + '\'' +
            ", buildToolVersion='" + buildToolVersion + '\'' +
            '}';
    }
}
