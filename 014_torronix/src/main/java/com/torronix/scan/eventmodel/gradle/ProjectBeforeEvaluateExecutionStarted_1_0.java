/*
 * Immutable event record with the same shape as its after-evaluate counterpart: a numeric id plus
 * build and project paths. Jackson builds it through the annotated constructor, which passes both
 * paths through a_2.b. equals, hashCode and toString all work from the three stored fields, so
 * records with equal values hash alike.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.a_2;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;

import java.util.Objects;

@GradleVersion
@PluginVersion
public class ProjectBeforeEvaluateExecutionStarted_1_0 implements EventData {

    public final long id;
    public final String buildPath;
    public final String projectPath;

    @JsonCreator
    public ProjectBeforeEvaluateExecutionStarted_1_0(@HashId long id, String buildPath, String projectPath) {
        this.id = id;
        // The stored value is whatever a_2.b returns for the argument, and equality is judged on
        // that stored value.
        this.buildPath = a_2.b(buildPath);
        this.projectPath = a_2.b(projectPath);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // An exact class match is required, so a subclass instance with identical fields still
        // compares unequal.
        if (o == null || getClass() != o.getClass()) return false;
        ProjectBeforeEvaluateExecutionStarted_1_0 that = (ProjectBeforeEvaluateExecutionStarted_1_0) o;
        return id == that.id &&
            Objects.equals(buildPath, that.buildPath) &&
            Objects.equals(projectPath, that.projectPath);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, buildPath, projectPath);
    }

    @Override
    public String toString() {
        return "ProjectBeforeEvaluateExecutionStarted_1_0{" +
            "id=" + id +
            ", buildPath='" + buildPath + '\'' +
            ", projectPath='" + projectPath + '\'' +
            '}';
    }
}
