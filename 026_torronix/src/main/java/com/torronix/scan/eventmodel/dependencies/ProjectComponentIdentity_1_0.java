/*
 * Identifies a component by its project path for plugin versions 1.0 to 1.11, and is one of the
 * ComponentIdentity types Jackson selects by the type name ProjectComponentIdentity_1_0. Equality
 * and hash rest on the path string alone.
 */
package com.torronix.scan.eventmodel.dependencies;

import com.torronix.scan.eventmodel.PluginVersion;
import com.torronix.scan.eventmodel.Preconditions;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@PluginVersion(value = "1.0", end = "1.11")
public class ProjectComponentIdentity_1_0 implements ComponentIdentity {

    public final String projectPath;

    @JsonCreator
    public ProjectComponentIdentity_1_0(String projectPath) {
        this.projectPath = Preconditions.b(projectPath);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ProjectComponentIdentity_1_0 that = (ProjectComponentIdentity_1_0) o;

        // projectPath is dereferenced without a null check, relying on the value stored through
        // Preconditions.b in the constructor.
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
