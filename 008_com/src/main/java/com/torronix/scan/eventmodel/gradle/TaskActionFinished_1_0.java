/*
 * Event marking the end of the task action with the given id; equality and hash use that id only.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

/**
 * A task action finished.
 */
public class TaskActionFinished_1_0 implements EventData {
    public final long id;

    @JsonCreator
    public TaskActionFinished_1_0(long id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means a subclass instance never equals
        // this one.
        if (o == null || getClass() != o.getClass()) return false;
        TaskActionFinished_1_0 that = (TaskActionFinished_1_0) o;
        return id == that.id;
    }

    @Override
    public int hashCode() {
        // Boxes id for Objects.hash, agreeing with equals.
        return Objects.hash(id);
    }

    @Override
    public String toString() {
        return "TaskActionFinished_1_0{" +
            "id=" + id +
            '}';
    }
}
