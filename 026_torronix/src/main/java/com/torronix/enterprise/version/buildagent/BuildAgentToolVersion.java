/*
 * Pairs a build tool kind with the tool's version and the version of the agent running in it, as
 * an immutable value built by the two factory methods or by JSON deserialization through the
 * annotated constructor. Version checks go to the tool version alone, while equality, hashing and
 * the text form cover all three fields.
 */
package com.torronix.enterprise.version.buildagent;

import com.torronix.obfuscation.KeepNameAndProperties;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@KeepNameAndProperties
public final class BuildAgentToolVersion {

    /**
     * Fixes the tool type to GRADLE; neither argument is checked for null here.
     */
    public static BuildAgentToolVersion ofGradle(ToolVersion toolVersion, BuildAgentVersion agentVersion) {
        return new BuildAgentToolVersion(ToolType.GRADLE, toolVersion, agentVersion);
    }

    public static BuildAgentToolVersion ofMaven(ToolVersion toolVersion, BuildAgentVersion agentVersion) {
        return new BuildAgentToolVersion(ToolType.MAVEN, toolVersion, agentVersion);
    }

    public final ToolType toolType;
    public final ToolVersion toolVersion;
    public final BuildAgentVersion agentVersion;

    @JsonCreator
    public BuildAgentToolVersion(ToolType toolType, ToolVersion toolVersion, BuildAgentVersion agentVersion) {
      this.toolType = toolType;
      this.toolVersion = toolVersion;
      this.agentVersion = agentVersion;
    }

    /**
     * Only the tool version is compared, so a Maven value and a Gradle value with the same tool
     * version give the same answer.
     */
    public boolean isAtLeast(ToolVersion other) {
        return toolVersion.isAtLeast(other);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BuildAgentToolVersion that = (BuildAgentToolVersion) o;
        // Enum constants are singletons, so identity works for the type; both version fields must
        // be non-null, since equals is called on them.
        return toolType == that.toolType
                && toolVersion.equals(that.toolVersion)
                && agentVersion.equals(that.agentVersion);
    }

    @Override
    public int hashCode() {
        // The usual multiply-by-31 combination, in the same field order as equals, so equal values
        // hash alike.
        int result = toolType.hashCode();
        result = 31 * result + toolVersion.hashCode();
        result = 31 * result + agentVersion.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Uses the display name and the version strings, e.g. toolType=Gradle, not the enum
        // constant name.
        return "BuildAgentToolVersion{" +
            "toolType=" + toolType.getDisplayName() +
            ", toolVersion=" + toolVersion.asString() +
            ", agentVersion=" + agentVersion.asString() +
            '}';
    }
}
