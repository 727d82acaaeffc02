/*
 * Event marking the start of input snapshotting for the task whose id is held in task; equality
 * and hash use that id alone.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

/**
 * Snapshotting of a task's inputs started.
 */
public class TaskInputsSnapshottingStarted_1_0 implements EventData {
    public final long task;

    @JsonCreator
    public TaskInputsSnapshottingStarted_1_0(long task) {
        this.task = task;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TaskInputsSnapshottingStarted_1_0 that = (TaskInputsSnapshottingStarted_1_0) o;
        // Objects of other classes, subclasses included, never compare equal because of the
        // getClass test.
        return task == that.task;
    }

    @Override
    public int hashCode() {
        // Boxes task for hashing, consistent with equals.
        return Objects.hash(task);
    }

    @Override
    public String toString() {
        return "TaskInputsSnapshottingStarted_1_0{" +
            "task=" + task +
            '}';
    }
}
