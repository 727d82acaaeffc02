/*
 * Adds a build path to the project path identity, so two identities match only when both paths and
 * the exact class agree.
 */
package com.torronix.scan.eventmodel.gradle.dependencies;

import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import static com.torronix.enterprise.util.ObjectSerializer.requireNonNull;

@PluginVersion(since = "1.12", until = "2.3")
public class ProjectComponentIdentity_1_1 extends ProjectComponentIdentity_1_0 {

    public final String buildPath;

    @JsonCreator
    public ProjectComponentIdentity_1_1(String buildPath, String projectPath) {
        super(projectPath);
        this.buildPath = requireNonNull(buildPath);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        ProjectComponentIdentity_1_1 that = (ProjectComponentIdentity_1_1) o;

        return buildPath.equals(that.buildPath);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Example: projectPath ":" and buildPath ":" each hash to 58, giving 31*58 + 58 = 1856.
        result = 31 * result + buildPath.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ProjectComponentIdentity_1_1{" +
            "buildPath='" + buildPath + '\'' +
            ", projectPath='" + projectPath + '\'' +
            '}';
    }

}
