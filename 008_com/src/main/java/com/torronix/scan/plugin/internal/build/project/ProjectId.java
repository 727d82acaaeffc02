/*
 * Value key for a project, made from a build path and a project path. It can serve as a map key
 * through equals and hashCode, and as input to the plugin's hashing through hashInto. Instances
 * come only from the static factory, because the constructor is private.
 */
package com.torronix.scan.plugin.internal.build.project;

import com.torronix.scan.plugin.internal.hashing.HashSink;
import com.torronix.scan.plugin.internal.hashing.Hashable;

import java.util.Objects;

/**
 * A project identified by its build path and project path.
 */
final class ProjectId implements Hashable {

    private final String buildPath;
    private final String projectPath;

    private ProjectId(String buildPath, String projectPath) {
        this.buildPath = buildPath;
        this.projectPath = projectPath;
    }

    static ProjectId of(String buildPath, String projectPath) {
        return new ProjectId(buildPath, projectPath);
    }

    /**
     * Feeds the build path and then the project path to the sink, so both fields always reach it
     * in that fixed order.
     */
    @Override
    public void hashInto(HashSink sink) {
        sink.hashString(buildPath);
        sink.hashString(projectPath);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ProjectId that = (ProjectId) o;
        return buildPath.equals(that.buildPath) && projectPath.equals(that.projectPath);
    }

    @Override
    public int hashCode() {
        return Objects.hash(buildPath, projectPath);
    }
}
