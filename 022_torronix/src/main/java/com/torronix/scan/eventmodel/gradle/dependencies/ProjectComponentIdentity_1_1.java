/*
 * Adds a buildPath to ProjectComponentIdentity_1_0, so a project component is identified by both a
 * build path and a project path. Each string goes through a_2.b.
 */
package com.torronix.scan.eventmodel.gradle.dependencies;

import com.torronix.enterprise.a.a_2;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@PluginVersion
public class ProjectComponentIdentity_1_1 extends ProjectComponentIdentity_1_0 {
    public final String buildPath;

    @JsonCreator
    public ProjectComponentIdentity_1_1(String buildPath, String projectPath) {
        // The parent constructor stores projectPath, so projectPath is set before buildPath.
        super(projectPath);
        this.buildPath = a_2.b(buildPath);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        ProjectComponentIdentity_1_1 that = (ProjectComponentIdentity_1_1) o;
        return Objects.equals(buildPath, that.buildPath);
    }

    @Override
    public int hashCode() {
        // Folds the parent's hash in first. With both paths null, the parent gives 31, and the
        // result is 31 * (31 * 1 + 31) + 0 = 1922.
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
