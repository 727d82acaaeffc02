/*
 * Minimal event record holding only a project path, which is passed through a_2.b in the
 * Jackson-annotated constructor. equals, hashCode and toString depend on that single stored field.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.a_2;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;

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
        // An exact class match is required, so an instance of any subclass compares unequal even
        // with the same projectPath.
        if (o == null || getClass() != o.getClass()) return false;
        ProjectEvaluationStarted_1_0 that = (ProjectEvaluationStarted_1_0) o;
        return Objects.equals(projectPath, that.projectPath);
    }

    @Override
    public int hashCode() {
        // Objects.hash wraps its argument in an array, giving 31 plus the path's hash rather than
        // the path's own hash; a null path gives 31 instead of an exception.
        return Objects.hash(projectPath);
    }

    @Override
    public String toString() {
        return "ProjectEvaluationStarted_1_0{" +
            "projectPath='" + projectPath + '\'' +
            '}';
    }
}
