/*
 * Immutable event value that records the start of a task registration, identified by a long id
 * plus build and task path strings. Equality, hashing and the printed form are all derived from
 * the same three fields.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

public class TaskRegistrationStarted_1_0 implements EventData {
    public final long id;
    public final String buildPath;
    public final String taskPath;

    /**
     * Jackson builds instances through this constructor, and both paths are stored exactly as
     * given, so either may be null.
     */
    @JsonCreator
    public TaskRegistrationStarted_1_0(@HashId long id, String buildPath, String taskPath) {
        this.id = id;
        // If a field is added, update equals, hashCode and toString together.
        this.buildPath = buildPath;
        this.taskPath = taskPath;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means an instance of any subclass never
        // equals an instance of this class.
        if (o == null || getClass() != o.getClass()) return false;
        TaskRegistrationStarted_1_0 that = (TaskRegistrationStarted_1_0) o;
        return id == that.id &&
            Objects.equals(buildPath, that.buildPath) &&
            Objects.equals(taskPath, that.taskPath);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, buildPath, taskPath);
    }

    @Override
    public String toString() {
        return "TaskRegistrationStarted_1_0{" +
            "id=" + id +
            ", buildPath='" + buildPath + '\'' +
            ", taskPath='" + taskPath + '\'' +
            '}';
    }
}
