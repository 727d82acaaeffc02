/*
 * Immutable identity of a project component, keyed by a single projectPath string that passes
 * through a_2.b before it is stored.
 */
package com.torronix.scan.eventmodel.gradle.dependencies;

import com.torronix.enterprise.a.a_2;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@PluginVersion
public class ProjectComponentIdentity_1_0 implements ComponentIdentity {
    public final String projectPath;

    @JsonCreator
    public ProjectComponentIdentity_1_0(String projectPath) {
        this.projectPath = a_2.b(projectPath);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass check means a ProjectComponentIdentity_1_1 never equals a plain
        // ProjectComponentIdentity_1_0, even when both have the same projectPath.
        if (o == null || getClass() != o.getClass()) return false;
        ProjectComponentIdentity_1_0 that = (ProjectComponentIdentity_1_0) o;
        return Objects.equals(projectPath, that.projectPath);
    }

    @Override
    public int hashCode() {
        // For a null projectPath this gives 31, which is the starting value 1 times 31, plus 0.
        return Objects.hash(projectPath);
    }

    @Override
    public String toString() {
        return "ProjectComponentIdentity_1_0{" +
            "projectPath=" + projectPath +
            '}';
    }
}
