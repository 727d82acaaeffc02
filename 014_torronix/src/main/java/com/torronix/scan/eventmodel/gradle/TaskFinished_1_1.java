/*
 * Adds an optional skip message to the task-finished event, validated against the outcome after
 * the superclass constructor has already checked path and outcome.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.task.TaskOutcome_1;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "2.0", until = "3.5")
@PluginVersion(since = "1.1", until = "1.2")
public class TaskFinished_1_1 extends TaskFinished_1_0 {

    public final String skipMessage;

    @JsonCreator
    public TaskFinished_1_1(@HashId long id, String path, TaskOutcome_1 outcome, String skipMessage) {
        super(id, path, outcome);
        this.skipMessage = skipMessage;

        // a skip message is only allowed for the AVOIDED_FOR_UNKNOWN_REASON outcome
        Preconditions.checkArgument((skipMessage == null) || (outcome == TaskOutcome_1.AVOIDED_FOR_UNKNOWN_REASON), () -> skipMessage + ", " + outcome);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        TaskFinished_1_1 that = (TaskFinished_1_1) o;
        return Objects.equals(skipMessage, that.skipMessage);
    }

    @Override
    public int hashCode() {
        // Combines the inherited hash with skipMessage; a null message counts as 0 inside
        // Objects.hash.
        return Objects.hash(super.hashCode(), skipMessage);
    }

    @Override
    public String toString() {
        return "TaskFinished_1_1{" +
               "skipMessage='" + skipMessage + '\'' +
               ", id=" + id +
               ", path='" + path + '\'' +
               ", outcome=" + outcome +
               '}';
    }
}
