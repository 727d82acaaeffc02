/*
 * Event marking that realizing the task with the given id finished; id is the only field and alone
 * decides equality and hash.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

/**
 * Realizing a task finished.
 */
public class TaskRealizationFinished_1_0 implements EventData {
    public final long id;

    @JsonCreator
    public TaskRealizationFinished_1_0(long id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison rejects null and objects of any other class, subclasses
        // included.
        if (o == null || getClass() != o.getClass()) return false;
        TaskRealizationFinished_1_0 that = (TaskRealizationFinished_1_0) o;
        return id == that.id;
    }

    @Override
    public int hashCode() {
        // Hash of the boxed id, matching equals.
        return Objects.hash(id);
    }

    @Override
    public String toString() {
        return "TaskRealizationFinished_1_0{" +
            "id=" + id +
            '}';
    }
}
