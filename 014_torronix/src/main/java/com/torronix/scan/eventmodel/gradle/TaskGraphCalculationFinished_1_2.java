/*
 * Extends the task-graph-finished event with an optional failureId. The parent
 * TaskGraphCalculationFinished_1_1 receives the id and both path lists, and this class stores only
 * the failure reference. The value methods chain to the parent before looking at failureId.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Objects;

@GradleVersion(since = "4.0")
@PluginVersion(since = "3.12")
public class TaskGraphCalculationFinished_1_2 extends TaskGraphCalculationFinished_1_1 {

    /**
     * Boxed, so it may be null. Objects.equals and Objects.hash below treat two nulls as equal.
     */
    public final Long failureId;

    @JsonCreator
    public TaskGraphCalculationFinished_1_2(
        @HashId
        long id,
        List<String> requestedTaskPaths,
        List<String> excludedTaskPaths,
        Long failureId
    ) {
        super(id, requestedTaskPaths, excludedTaskPaths);
        this.failureId = failureId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Inherited id and path lists are compared first, so failureId decides the result only
        // when those all match.
        if (!super.equals(o)) {
            return false;
        }
        TaskGraphCalculationFinished_1_2 that = (TaskGraphCalculationFinished_1_2) o;
        return Objects.equals(failureId, that.failureId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), failureId);
    }

    @Override
    public String toString() {
        // Prints the inherited id and lists alongside failureId in one flat string rather than
        // nesting the parent's toString.
        return "TaskGraphCalculationFinished_1_2{" +
            "id=" + id +
            ", requestedTaskPaths=" + requestedTaskPaths +
            ", excludedTaskPaths=" + excludedTaskPaths +
            ", failureId=" + failureId +
            '}';
    }

}
