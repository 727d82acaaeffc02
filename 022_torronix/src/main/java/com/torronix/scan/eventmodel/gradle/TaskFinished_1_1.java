/*
 * Adds an optional skip message to the task-finished event. The parent constructor stores id, path
 * and outcome first. The message is then stored unchanged and checked against the outcome, and
 * equals and hashCode add the message to the parent's versions.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.a.a_2;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.task.TaskOutcome_1;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion
@PluginVersion
public class TaskFinished_1_1 extends TaskFinished_1_0 {

    public final String skipMessage;

    @JsonCreator
    public TaskFinished_1_1(@HashId long id, String path, TaskOutcome_1 outcome, String skipMessage) {
        super(id, path, outcome);
        this.skipMessage = skipMessage;
        // The condition allows a message only with AVOIDED_FOR_UNKNOWN_REASON. A null message is
        // true with any outcome, and a message with that outcome is true. A message with any other
        // outcome, for example "up to date" with a different constant, is false. The lambda builds
        // the "message, outcome" text only if it is called.
        a_2.a(
                skipMessage == null || outcome == TaskOutcome_1.AVOIDED_FOR_UNKNOWN_REASON,
                () -> skipMessage + ", " + outcome
        );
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
