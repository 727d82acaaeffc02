/*
 * Carries a single task count as an event, built by Jackson through the annotated constructor.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;

import java.util.Objects;

@GradleVersion
@PluginVersion
public class TaskRegistrationSummary_1_0 implements EventData {
    public final int taskCount;

    @JsonCreator
    public TaskRegistrationSummary_1_0(
        int taskCount
    ) {
        // The count is stored without checks, so zero and negative counts are accepted.
        this.taskCount = taskCount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TaskRegistrationSummary_1_0 that = (TaskRegistrationSummary_1_0) o;
        return taskCount == that.taskCount;
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes the int into a one-element array, so a count of 5 hashes to 31 * 1 +
        // 5 = 36.
        return Objects.hash(taskCount);
    }

    @Override
    public String toString() {
        return "TaskRegistrationSummary_1_0{"
            + "taskCount=" + taskCount
            + '}';
    }
}
