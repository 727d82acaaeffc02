/*
 * Event record for a project path together with an optional failure tree, built by Jackson through
 * the annotated constructor. The path is passed through a_2.b, while failure is kept exactly as
 * given and may be null. equals, hashCode and toString cover both fields. The later revisions
 * extend this class and rely on its getClass-based equals.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.a_2;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.nullability.Nullable;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.gradle.exception.ExceptionTree_1_0;

import java.util.Objects;

@GradleVersion
@PluginVersion
public class ProjectEvaluationFinished_1_0 implements EventData {

    public final String projectPath;

    /**
     * Null means no failure is recorded. Objects.equals and Objects.hash both accept null, so two
     * records without a failure compare equal when their paths match.
     */
    @Nullable
    public final ExceptionTree_1_0 failure;

    @JsonCreator
    public ProjectEvaluationFinished_1_0(String projectPath, @Nullable ExceptionTree_1_0 failure) {
        this.projectPath = a_2.b(projectPath);
        this.failure = failure;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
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
