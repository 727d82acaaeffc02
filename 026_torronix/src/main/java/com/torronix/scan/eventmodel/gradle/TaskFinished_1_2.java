/*
 * Adds a cacheable flag on top of the skip-message version. The first four arguments pass
 * unchanged to the parent, so its null checks and skip-message rule run before the flag is stored.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.gradle.task.TaskOutcome_1;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion
@PluginVersion
public class TaskFinished_1_2 extends TaskFinished_1_1 {

    public final boolean cacheable;

    @JsonCreator
    public TaskFinished_1_2(@HashId long id, String path, TaskOutcome_1 outcome, @Nullable String skipMessage, boolean cacheable) {
        super(id, path, outcome, skipMessage);
        this.cacheable = cacheable;
    }

    @Override
    public String toString() {
        // Prints the new field first, then the inherited ones.
        return "TaskFinished_1_2{" +
                "cacheable=" + cacheable +
                ", skipMessage='" + skipMessage + '\'' +
                ", id=" + id +
                ", path='" + path + '\'' +
                ", outcome=" + outcome +
                '}';
    }
}
