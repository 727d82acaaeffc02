/*
 * Identifies a component by a single project path string, and takes equality and hashing straight
 * from that string.
 */
package com.torronix.scan.eventmodel.gradle.dependencies;

import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import static com.torronix.enterprise.util.ObjectSerializer.requireNonNull;

/**
 * Marked for plugin versions 1.0 through 1.11.
 */
@PluginVersion(since = "1.0", until = "1.11")
public class ProjectComponentIdentity_1_0 implements ComponentIdentity {

    public final String projectPath;

    @JsonCreator
    public ProjectComponentIdentity_1_0(String projectPath) {
        this.projectPath = requireNonNull(projectPath);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass() instead of using instanceof means a subclass instance, such as
        // ProjectComponentIdentity_1_1, is never equal to a plain ProjectComponentIdentity_1_0
        // with the same path.
        if (o == null || getClass() != o.getClass()) return false;

        ProjectComponentIdentity_1_0 that = (ProjectComponentIdentity_1_0) o;

        return projectPath.equals(that.projectPath);
    }

    @Override
    public int hashCode() {
        return projectPath.hashCode();
    }

    @Override
    public String toString() {
        return "ProjectComponentIdentity_1_0{" +
            "projectPath=" + projectPath +
            '}';
    }

}
