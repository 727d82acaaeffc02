/*
 * Immutable event record holding a numeric id plus build and project path strings, built by
 * Jackson through the annotated constructor. Both paths are passed through a_2.b before they are
 * stored. Equality, hashing and the string form all use the same three fields, so two records with
 * the same id and the same stored paths behave as one key in maps and sets.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.a_2;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;

import java.util.Objects;

@GradleVersion
@PluginVersion
public class ProjectAfterEvaluateExecutionStarted_1_0 implements EventData {

    public final long id;
    public final String buildPath;
    public final String projectPath;

    @JsonCreator
    public ProjectAfterEvaluateExecutionStarted_1_0(@HashId long id, String buildPath, String projectPath) {
        this.id = id;
        // Each path is stored as returned by a_2.b, not as passed in, so equality compares those
        // stored results.
        this.buildPath = a_2.b(buildPath);
        this.projectPath = a_2.b(projectPath);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison, rather than instanceof, keeps an instance unequal to any
        // subclass instance even when all fields match.
        if (o == null || getClass() != o.getClass()) return false;
        ProjectAfterEvaluateExecutionStarted_1_0 that = (ProjectAfterEvaluateExecutionStarted_1_0) o;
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
        return "ProjectAfterEvaluateExecutionStarted_1_0{" +
            "id=" + id +
            ", buildPath='" + buildPath + '\'' +
            ", projectPath='" + projectPath + '\'' +
            '}';
    }
}
