/*
 * Pairs a build tool kind with the tool's own version and the build agent's version, as an
 * immutable value that Jackson can build through the annotated constructor. The static factories
 * fix the tool type and pass both versions straight to that constructor. Version checks delegate
 * to the held VersionedValue or BuildAgentVersion. equals, hashCode, toString and describe all
 * combine the three fields, so two instances are equal only when the type and both versions are
 * equal.
 */
package com.torronix.enterprise.version.buildagent;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.enterprise.edgenode.ToolType;
import com.torronix.enterprise.edgenode.VersionedValue;
import com.torronix.obfuscation.KeepNameAndProperties;

@KeepNameAndProperties
public final class BuildAgentToolVersion {

    /**
     * Each factory below differs only in the ToolType constant it fixes, and none of them checks
     * its arguments.
     */
    public static BuildAgentToolVersion gradle(VersionedValue toolVersion, BuildAgentVersion agentVersion) {
        return new BuildAgentToolVersion(ToolType.GRADLE, toolVersion, agentVersion);
    }

    public static BuildAgentToolVersion maven(VersionedValue toolVersion, BuildAgentVersion agentVersion) {
        return new BuildAgentToolVersion(ToolType.MAVEN, toolVersion, agentVersion);
    }

    public static BuildAgentToolVersion bazel(VersionedValue toolVersion, BuildAgentVersion agentVersion) {
        return new BuildAgentToolVersion(ToolType.BAZEL, toolVersion, agentVersion);
    }

    public static BuildAgentToolVersion sbt(VersionedValue toolVersion, BuildAgentVersion agentVersion) {
        return new BuildAgentToolVersion(ToolType.SBT, toolVersion, agentVersion);
    }

    public static BuildAgentToolVersion npm(VersionedValue toolVersion, BuildAgentVersion agentVersion) {
        return new BuildAgentToolVersion(ToolType.NPM, toolVersion, agentVersion);
    }

    public static BuildAgentToolVersion python(VersionedValue toolVersion, BuildAgentVersion agentVersion) {
        return new BuildAgentToolVersion(ToolType.PYTHON, toolVersion, agentVersion);
    }

    public static BuildAgentToolVersion docker(VersionedValue toolVersion, BuildAgentVersion agentVersion) {
        return new BuildAgentToolVersion(ToolType.DOCKER, toolVersion, agentVersion);
    }

    public final ToolType toolType;
    public final VersionedValue toolVersion;
    public final BuildAgentVersion agentVersion;

    /**
     * Jackson maps the three properties to these parameters, and the references are stored as
     * given, with no null checks.
     */
    @JsonCreator
    public BuildAgentToolVersion(ToolType toolType, VersionedValue toolVersion, BuildAgentVersion agentVersion) {
        this.toolType = toolType;
        this.toolVersion = toolVersion;
        this.agentVersion = agentVersion;
    }

    public boolean isToolVersionAtLeast(VersionedValue version) {
        return toolVersion.isAtLeast(version);
    }

    public boolean isToolVersionOlderThan(VersionedValue version) {
        return toolVersion.isOlderThan(version);
    }

    public boolean isAgentVersionAtLeast(BuildAgentVersion version) {
        return agentVersion.isAtLeast(version);
    }

    /**
     * The parameter shadows the field, so this.agentVersion names the held value. Because &&
     * short-circuits, the agent comparison runs only when the tool type matches.
     */
    public boolean isToolTypeAndAgentAtLeast(ToolType type, BuildAgentVersion agentVersion) {
        return toolType == type && this.agentVersion.isAtLeast(agentVersion);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BuildAgentToolVersion that = (BuildAgentToolVersion) o;
        if (toolType != that.toolType) return false;
        if (!toolVersion.equals(that.toolVersion)) return false;
        return agentVersion.equals(that.agentVersion);
    }

    @Override
    public int hashCode() {
        // Combines the fields with the standard multiplier of 31, in the same order equals
        // compares them: result = 31 * (31 * h(type) + h(tool)) + h(agent).
        int result = toolType.hashCode();
        result = 31 * result + toolVersion.hashCode();
        result = 31 * result + agentVersion.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "BuildAgentToolVersion{" +
            "toolType=" + toolType.displayName() +
            ", toolVersion=" + toolVersion.asString() +
            ", agentVersion=" + agentVersion.asString() +
            '}';
    }

    /**
     * Gives a short human-readable form. For a type shown as Gradle, tool version 8.5 and agent
     * version 3.1, it yields "Gradle 8.5, agent 3.1".
     */
    public String describe() {
        return toolType.displayName() + ' ' + toolVersion.asString() + ", agent " + agentVersion.asString();
    }

}
