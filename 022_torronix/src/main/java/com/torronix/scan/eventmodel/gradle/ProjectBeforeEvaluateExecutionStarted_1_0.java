/*
 * Immutable event marking the start of a before-evaluate execution for one project, with the same
 * shape as the after-evaluate event. Because equals tests getClass, a before event and an after
 * event with the same id and paths never compare equal.
 */
package com.torronix.scan.eventmodel.gradle;

import static com.torronix.enterprise.a.Guards.check;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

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
        this.buildPath = check(buildPath);
        this.projectPath = check(projectPath);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ProjectBeforeEvaluateExecutionStarted_1_0 that = (ProjectBeforeEvaluateExecutionStarted_1_0) o;
        // All three fields must match; the id is compared as a primitive and the two paths with
        // Objects.equals.
        return id == that.id &&
            Objects.equals(buildPath, that.buildPath) &&
            Objects.equals(projectPath, that.projectPath);
    }

    @Override
    public int hashCode() {
        // The long id is boxed before hashing, and the field set matches equals so equal events
        // share a hash.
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
