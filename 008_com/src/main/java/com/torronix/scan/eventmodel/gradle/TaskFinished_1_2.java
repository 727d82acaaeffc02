/*
 * Extends TaskFinished_1_1 with a cacheable flag. The skipMessage rule and the path and outcome
 * checks are all inherited through the super call.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.gradle.task.TaskOutcome_1;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@PluginVersion(since = "1.3", until = "1.5")
@GradleVersion(since = "2.0", until = "3.5")
public class TaskFinished_1_2 extends TaskFinished_1_1 {
    public final boolean cacheable;


    @JsonCreator
    public TaskFinished_1_2(@HashId long id, String path, TaskOutcome_1 outcome, @Nullable String skipMessage, boolean cacheable) {
        super(id, path, outcome, skipMessage);
        // A primitive boolean, so it can never be absent, and it is not checked against outcome or
        // skipMessage.
        this.cacheable = cacheable;
    }


    @Override
    public String toString() {
        // Lists the new field first, then the inherited ones.
        return "TaskFinished_1_2{" +
                "cacheable=" + cacheable +
                ", skipMessage='" + skipMessage + '\'' +
                ", id=" + id +
                ", path='" + path + '\'' +
                ", outcome=" + outcome +
                '}';
    }
}
