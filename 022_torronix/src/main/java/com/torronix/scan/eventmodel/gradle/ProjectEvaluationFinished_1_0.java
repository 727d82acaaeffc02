/*
 * Records the end of one project's evaluation as an immutable event. It holds the project path and
 * an optional failure tree. The constructor stores the path through a_2.b and the failure
 * unchanged. equals, hashCode and toString all read these same two fields, so two events are equal
 * exactly when both fields match.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.a.a_2;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.gradle.exception.ExceptionTree_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion
@PluginVersion
public class ProjectEvaluationFinished_1_0 implements EventData {

    public final String projectPath;
    /**
     * Stored as given, so it can be null; Objects.equals and Objects.hash both accept null, and
     * toString prints it as null.
     */
    public final ExceptionTree_1_0 failure;

    @JsonCreator
    public ProjectEvaluationFinished_1_0(String projectPath, ExceptionTree_1_0 failure) {
        this.projectPath = a_2.b(projectPath);
        this.failure = failure;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Using getClass rather than instanceof means a ProjectEvaluationFinished_1_1 never equals
        // a _1_0, even with the same path and failure.
        if (o == null || getClass() != o.getClass()) return false;
        ProjectEvaluationFinished_1_0 that = (ProjectEvaluationFinished_1_0) o;
        return Objects.equals(projectPath, that.projectPath) &&
                Objects.equals(failure, that.failure);
    }

    @Override
    public int hashCode() {
        return Objects.hash(projectPath, failure);
    }

    @Override
    public String toString() {
        return "ProjectEvaluationFinished_1_0{" +
                "projectPath='" + projectPath + '\'' +
                ", failure=" + failure +
                '}';
    }
}
