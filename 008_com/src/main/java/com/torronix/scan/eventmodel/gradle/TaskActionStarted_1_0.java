/*
 * Event marking the start of a task action, pairing the action's id with the id of its task; both
 * ids take part in equality.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

/**
 * A task action started, within the task it belongs to.
 */
public class TaskActionStarted_1_0 implements EventData {
    public final long id;
    public final long taskId;

    @JsonCreator
    public TaskActionStarted_1_0(long id, long taskId) {
        this.id = id;
        this.taskId = taskId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TaskActionStarted_1_0 that = (TaskActionStarted_1_0) o;
        // Two events are equal only when both the action id and the task id match.
        return id == that.id
            && taskId == that.taskId;
    }

    @Override
    public int hashCode() {
        // The hash covers both ids, so it stays consistent with equals.
        return Objects.hash(id, taskId);
    }

    @Override
    public String toString() {
        return "TaskActionStarted_1_0{" +
            "id=" + id +
            ", taskId=" + taskId +
            '}';
    }
}
