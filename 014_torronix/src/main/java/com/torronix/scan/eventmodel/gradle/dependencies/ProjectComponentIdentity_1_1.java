/*
 * Adds a build path alongside the project path, and both are compared in equals. Two identities
 * with the same project path but different build paths are therefore unequal.
 */
package com.torronix.scan.eventmodel.gradle.dependencies;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@PluginVersion(since = "1.12", until = "2.3")
public class ProjectComponentIdentity_1_1 extends ProjectComponentIdentity_1_0 {
    public final String buildPath;

    @JsonCreator
    public ProjectComponentIdentity_1_1(final String buildPath, final String projectPath) {
        super(projectPath);
        this.buildPath = Preconditions.nonNullCopy(buildPath);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The parent compares projectPath; this class only adds buildPath.
        if (!super.equals(o)) return false;
        final ProjectComponentIdentity_1_1 that = (ProjectComponentIdentity_1_1) o;
        return Objects.equals(buildPath, that.buildPath);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), buildPath);
    }

    @Override
    public String toString() {
        return "ProjectComponentIdentity_1_1{" +
            "buildPath='" + buildPath + '\'' +
            ", projectPath='" + projectPath + '\'' +
            '}';
    }
}
