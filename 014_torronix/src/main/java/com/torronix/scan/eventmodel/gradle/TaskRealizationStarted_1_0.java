/*
 * Holds one event recording that a task's realization began. It carries a hashed id, the build and
 * task paths, and two flags. Jackson builds it through the annotated constructor, and equality,
 * hashing and text form all use the same five fields.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;

import java.util.Objects;

public class TaskRealizationStarted_1_0 implements EventData {
    public final long id;
    public final String buildPath;
    public final String taskPath;
    public final boolean eager;
    public final boolean replacement;

    /**
     * Jackson maps JSON properties onto these parameters. The constructor stores each value as
     * given, with no null or empty check on either path.
     */
    @JsonCreator
    public TaskRealizationStarted_1_0(
        @HashId long id,
        String buildPath,
        String taskPath,
        boolean eager,
        boolean replacement
    ) {
        this.id = id;
        this.buildPath = buildPath;
        this.taskPath = taskPath;
        this.eager = eager;
        this.replacement = replacement;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing exact classes rather than using instanceof means a TaskRealizationStarted_1_1
        // never equals a plain 1_0 with the same five fields, which keeps equality symmetric
        // across the subclass.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TaskRealizationStarted_1_0 that = (TaskRealizationStarted_1_0) o;
        return id == that.id
            && eager == that.eager
            && replacement == that.replacement
            && Objects.equals(buildPath, that.buildPath)
            && Objects.equals(taskPath, that.taskPath);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, buildPath, taskPath, eager, replacement);
    }

    @Override
    public String toString() {
        return "TaskRealizationStarted_1_0{"
            + "id=" + id
            + ", buildPath='" + buildPath + '\''
            + ", taskPath='" + taskPath + '\''
            + ", eager=" + eager
            + ", replacement=" + replacement
            + '}';
    }
}
