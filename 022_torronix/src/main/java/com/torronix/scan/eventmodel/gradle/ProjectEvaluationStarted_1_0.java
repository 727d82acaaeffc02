/*
 * Marks the start of evaluating one project. It carries only the project path, which the
 * constructor stores through a_2.b. Equality, hash and text form all come from that single field.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.a.a_2;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion
@PluginVersion
public class ProjectEvaluationStarted_1_0 implements EventData {

    public final String projectPath;

    @JsonCreator
    public ProjectEvaluationStarted_1_0(String projectPath) {
        this.projectPath = a_2.b(projectPath);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Needs an exact class match, so a ProjectEvaluationStarted_1_1 never equals a _1_0 that
        // has the same projectPath.
        if (o == null || getClass() != o.getClass()) return false;
        ProjectEvaluationStarted_1_0 that = (ProjectEvaluationStarted_1_0) o;
        return Objects.equals(projectPath, that.projectPath);
    }

    @Override
    public int hashCode() {
        return Objects.hash(projectPath);
    }

    @Override
    public String toString() {
        return "ProjectEvaluationStarted_1_0{" +
                "projectPath='" + projectPath + '\'' +
                '}';
    }
}
