/*
 * Key for the per-project id store, combining build path, project path and the kind of operation.
 * equals, hashCode and hashInto all use the same three fields, so keys built from equal values are
 * interchangeable. equals and hashCode go through Objects, so they accept null paths. hashInto
 * writes the build path, then the project path, then the enum.
 */
package com.torronix.scan.plugin.internal.capture.evaluation;

import com.torronix.scan.plugin.internal.hashing.Hashable;
import com.torronix.scan.plugin.internal.hashing.HashSink;

import java.util.Objects;

final class ProjectKey implements Hashable {
    private final String buildPath;
    private final String projectPath;
    private final ProjectKeyType type;

    private ProjectKey(String buildPath, String projectPath, ProjectKeyType type) {
        this.buildPath = buildPath;
        this.projectPath = projectPath;
        this.type = type;
    }

    static ProjectKey of(String buildPath, String projectPath, ProjectKeyType type) {
        return new ProjectKey(buildPath, projectPath, type);
    }

    @Override
    public void hashInto(HashSink spec) {
        spec.hashString(buildPath);
        spec.hashString(projectPath);
        spec.hashEnum(type);
    }

    @Override
    public String toString() {
        return "ProjectKey{" +
            "buildPath='" + buildPath + '\'' +
            ", projectPath='" + projectPath + '\'' +
            ", type=" + type +
            '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final ProjectKey that = (ProjectKey) o;
        return Objects.equals(buildPath, that.buildPath) && Objects.equals(projectPath, that.projectPath) && type == that.type;
    }

    @Override
    public int hashCode() {
        return Objects.hash(buildPath, projectPath, type);
    }

    /**
     * Separates project evaluation from its before- and after-evaluate hooks, so one project
     * yields three distinct keys.
     */
    public enum ProjectKeyType {
        PROJECT_BEFORE_EVALUATE_EXECUTION,
        PROJECT_AFTER_EVALUATE_EXECUTION,
        PROJECT_EVALUATION,
    }
}
