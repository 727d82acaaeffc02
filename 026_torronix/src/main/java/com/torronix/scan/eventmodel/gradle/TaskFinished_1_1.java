/*
 * Extends the task-finished record with an optional skip message and a rule that ties that message
 * to the outcome. The parent constructor checks path and outcome first, then this one stores the
 * message and checks the rule.
 */
package com.torronix.scan.eventmodel.gradle;

import static com.torronix.enterprise.util.Preconditions.checkState;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.gradle.task.TaskOutcome_1;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion
@PluginVersion
public class TaskFinished_1_1 extends TaskFinished_1_0 {

    @Nullable
    public final String skipMessage;

    @JsonCreator
    public TaskFinished_1_1(@HashId long id, String path, TaskOutcome_1 outcome, @Nullable String skipMessage) {
        super(id, path, outcome);
        this.skipMessage = skipMessage;
        // A null skipMessage passes with any outcome; "no inputs" passes only with
        // AVOIDED_FOR_UNKNOWN_REASON, and with any other outcome the condition is false. The
        // lambda's text joins both values with a comma.
        checkState(skipMessage == null || outcome == TaskOutcome_1.AVOIDED_FOR_UNKNOWN_REASON, () -> skipMessage + ", " + outcome);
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
