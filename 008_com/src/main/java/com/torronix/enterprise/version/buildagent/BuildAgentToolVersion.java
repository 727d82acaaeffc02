/*
 * Bundles a build tool type, that tool's version and the agent's version into one value with final
 * fields, and answers threshold checks against it. The factories fix the tool type and pass both
 * versions straight to the constructor. Every check delegates to isAtLeast on the held version
 * objects, so no comparison logic lives here. equals, hashCode and toString use all three fields.
 */
package com.torronix.enterprise.version.buildagent;

public final class BuildAgentToolVersion {
    public static BuildAgentToolVersion gradle(BuildToolVersion toolVersion, BuildAgentVersion agentVersion) {
        return new BuildAgentToolVersion(BuildTool.GRADLE, toolVersion, agentVersion);
    }

    public static BuildAgentToolVersion maven(BuildToolVersion toolVersion, BuildAgentVersion agentVersion) {
        return new BuildAgentToolVersion(BuildTool.MAVEN, toolVersion, agentVersion);
    }

    public static BuildAgentToolVersion bazel(BuildToolVersion toolVersion, BuildAgentVersion agentVersion) {
        return new BuildAgentToolVersion(BuildTool.BAZEL, toolVersion, agentVersion);
    }

    public final BuildTool toolType;
    public final BuildToolVersion toolVersion;
    public final BuildAgentVersion agentVersion;

    /**
     * No argument is checked for null, so a null field makes equals, hashCode, toString or a check
     * throw NullPointerException when it is reached. Only three tool types have factories, so an
     * SBT value must be built here.
     */
    public BuildAgentToolVersion(BuildTool toolType, BuildToolVersion toolVersion, BuildAgentVersion agentVersion) {
        this.toolType = toolType;
        this.toolVersion = toolVersion;
        this.agentVersion = agentVersion;
    }

    public boolean isToolVersionAtLeast(BuildToolVersion version) {
        return toolVersion.isAtLeast(version);
    }

    /**
     * Whether the tool version has the feature, given as the first version that has it.
     */
    public boolean supports(BuildToolVersion feature) {
        return isToolVersionAtLeast(feature);
    }

    public boolean isAgentVersionAtLeast(BuildAgentVersion version) {
        return agentVersion.isAtLeast(version);
    }

    public boolean isTypeAndAgentVersionAtLeast(BuildTool type, BuildAgentVersion version) {
        // Because && short-circuits, a different tool type returns false without calling isAtLeast
        // on agentVersion.
        return toolType == type && agentVersion.isAtLeast(version);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BuildAgentToolVersion that = (BuildAgentToolVersion) o;

        // Enum constants are singletons, so identity is the exact test here, while the two version
        // objects need equals.
        if (toolType != that.toolType) return false;
        if (!toolVersion.equals(that.toolVersion)) return false;
        return agentVersion.equals(that.agentVersion);
    }

    @Override
    public int hashCode() {
        // Folds the fields with a multiplier of 31 in the same order equals checks them, so equal
        // values give equal hashes and hash-based collections stay consistent.
        int result = toolType.hashCode();
        result = 31 * result + toolVersion.hashCode();
        result = 31 * result + agentVersion.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "BuildAgentToolVersion{" +
            "toolType=" + toolType.getDisplayName() +
            ", toolVersion=" + toolVersion.asString() +
            ", agentVersion=" + agentVersion.asString() +
            '}';
    }

    /**
     * Shorter than toString: display name, tool version, then ", agent " and the agent version,
     * with no field labels.
     */
    public String describe() {
        return toolType.getDisplayName() + " " + toolVersion.asString() + ", agent " + agentVersion.asString();
    }
}
