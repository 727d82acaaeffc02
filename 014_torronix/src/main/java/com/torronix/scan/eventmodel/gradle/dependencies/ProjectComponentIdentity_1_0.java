/*
 * Identifies a project component by its project path alone, as an implementation of
 * ComponentIdentity. The path passes through Preconditions.nonNullCopy and is the only input to
 * equals and hashCode.
 */
package com.torronix.scan.eventmodel.gradle.dependencies;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@PluginVersion(since = "1.0", until = "1.11")
public class ProjectComponentIdentity_1_0 implements ComponentIdentity {
    public final String projectPath;

    @JsonCreator
    public ProjectComponentIdentity_1_0(final String projectPath) {
        this.projectPath = Preconditions.nonNullCopy(projectPath);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // Because getClass must match, a ProjectComponentIdentity_1_1 with the same path never
        // equals an instance of this class.
        if (o == null || getClass() != o.getClass()) return false;
        final ProjectComponentIdentity_1_0 that = (ProjectComponentIdentity_1_0) o;
        return Objects.equals(projectPath, that.projectPath);
    }

    @Override
    public int hashCode() {
        return Objects.hash(projectPath);
    }

    @Override
    public String toString() {
        return "ProjectComponentIdentity_1_0{" +
            "projectPath=" + projectPath +
            '}';
    }
}
