/*
 * Event marking the end of a task graph when-ready execution, carrying only an id. Unlike
 * TaskGraphWhenReadyExecutionStarted_1_0, it has no build path, and the id is stored exactly as
 * passed.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(since = "4.9")
@PluginVersion(since = "1.14")
public class TaskGraphWhenReadyExecutionFinished_1_0 implements EventData {

    public final long id;

    @JsonCreator
    public TaskGraphWhenReadyExecutionFinished_1_0(@HashId long id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "TaskGraphWhenReadyExecutionFinished_1_0{" +
            "id=" + id +
            '}';
    }
}
