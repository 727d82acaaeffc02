/*
 * Adds the owning build's path to the project-evaluation-started event. The parent constructor
 * stores projectPath first, then buildPath is stored through a_2.b. equals checks the class, then
 * the parent field, then buildPath. hashCode combines the parent hash with buildPath so that it
 * agrees with equals.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.a.a_2;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion
@PluginVersion
public class ProjectEvaluationStarted_1_1 extends ProjectEvaluationStarted_1_0 {

    public final String buildPath;

    @JsonCreator
    public ProjectEvaluationStarted_1_1(String buildPath, String projectPath) {
        super(projectPath);
        this.buildPath = a_2.b(buildPath);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        ProjectEvaluationStarted_1_1 that = (ProjectEvaluationStarted_1_1) o;
        return Objects.equals(buildPath, that.buildPath);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), buildPath);
    }

    @Override
    public String toString() {
        // Prints buildPath before the inherited projectPath, for example
        // ProjectEvaluationStarted_1_1{buildPath=':', projectPath=':app'}.
        return "ProjectEvaluationStarted_1_1{" +
                "buildPath='" + buildPath + '\'' +
                ", projectPath='" + projectPath + '\'' +
                '}';
    }
}
