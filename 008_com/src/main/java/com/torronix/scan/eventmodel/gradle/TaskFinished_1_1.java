/*
 * Adds an optional skipMessage to the task-finished event. The parent constructor checks path and
 * outcome first, and this one then allows a message only with the outcome
 * AVOIDED_FOR_UNKNOWN_REASON.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.gradle.task.TaskOutcome_1;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@PluginVersion(since = "1.1", until = "1.2")
@GradleVersion(since = "2.0", until = "3.5")
public class TaskFinished_1_1 extends TaskFinished_1_0 {
    /** A possibly <code>null</code> value describing the reason for this task's {@link TaskFinished_1_0#outcome}. */
    @Nullable(description = "when skip message maps to a specific task outcome")
    public final String skipMessage;


    @JsonCreator
    public TaskFinished_1_1(@HashId long id, String path, TaskOutcome_1 outcome, @Nullable String skipMessage) {
        super(id, path, outcome);
        this.skipMessage = skipMessage;

        // Example: outcome AVOIDED_FOR_UNKNOWN_REASON with message "x" makes the condition true,
        // as does a null message with any outcome. Any other outcome with a non-null message makes
        // it false. The lambda builds the error text from both values only when it is needed.
        ObjectSerializer.checkArgument(skipMessage == null || outcome == TaskOutcome_1.AVOIDED_FOR_UNKNOWN_REASON, () -> skipMessage + ", " + outcome);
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
