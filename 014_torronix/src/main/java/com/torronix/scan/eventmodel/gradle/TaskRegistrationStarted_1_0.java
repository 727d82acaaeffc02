/*
 * Records that registration of a task began, identified by a hashed id and its build and task
 * paths. Both paths pass through a_2.b before being stored, and equality, hashing and the text
 * form all work on those stored results.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.a_2;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;

import java.util.Objects;

@GradleVersion
@PluginVersion
public class TaskRegistrationStarted_1_0 implements EventData {
    public final long id;
    public final String buildPath;
    public final String taskPath;

    @JsonCreator
    public TaskRegistrationStarted_1_0(
        @HashId long id,
        String buildPath,
        String taskPath
    ) {
        this.id = id;
        // Equality and hashing see the values a_2.b returns, not the raw constructor arguments.
        // Two events built from different inputs therefore match whenever those returned values
        // are equal.
        this.buildPath = a_2.b(buildPath);
        this.taskPath = a_2.b(taskPath);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TaskRegistrationStarted_1_0 that = (TaskRegistrationStarted_1_0) o;
        return id == that.id
            && Objects.equals(buildPath, that.buildPath)
            && Objects.equals(taskPath, that.taskPath);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, buildPath, taskPath);
    }

    @Override
    public String toString() {
        return "TaskRegistrationStarted_1_0{"
            + "id=" + id
            + ", buildPath='" + buildPath + '\''
            + ", taskPath='" + taskPath + '\''
            + '}';
    }
}
