/*
 * Task-finished event data that adds an optional skip message, which the constructor allows only
 * with the AVOIDED_FOR_UNKNOWN_REASON outcome.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.gradle.task.TaskOutcome_1;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.io.Serializable;
import java.util.concurrent.Callable;

@PluginVersion
@GradleVersion
public class TaskFinished_1_1 extends TaskFinished_1_0 {

    @Nullable
    public final String skipMessage;

    @JsonCreator
    public TaskFinished_1_1(
        @HashId long id,
        String path,
        TaskOutcome_1 outcome,
        @Nullable String skipMessage
    ) {
        super(id, path, outcome);
        this.skipMessage = skipMessage;
        // A null skipMessage passes with any outcome. A non-null one requires
        // AVOIDED_FOR_UNKNOWN_REASON, so a message paired with any other outcome fails, and the
        // failure message shows both values.
        Preconditions.checkArgument(
            skipMessage == null || outcome == TaskOutcome_1.AVOIDED_FOR_UNKNOWN_REASON,
            (Callable<Object> & Serializable) () -> skipMessage + ", " + outcome
        );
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
