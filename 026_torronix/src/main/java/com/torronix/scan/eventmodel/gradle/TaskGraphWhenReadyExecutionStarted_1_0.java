/*
 * Marks the start of when-ready execution for a task graph. It holds an event id and a build path
 * that is checked with requireNonNull.
 */
package com.torronix.scan.eventmodel.gradle;

import static com.torronix.enterprise.util.Preconditions.requireNonNull;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion
@PluginVersion
public class TaskGraphWhenReadyExecutionStarted_1_0 implements EventData {

    public final long id;
    public final String buildPath;

    @JsonCreator
    public TaskGraphWhenReadyExecutionStarted_1_0(@HashId long id, String buildPath) {
        this.id = id;
        // Same shape as TaskGraphCalculationStarted_1_1, but this type implements EventData
        // directly rather than extending another event.
        this.buildPath = requireNonNull(buildPath);
    }

    @Override
    public String toString() {
        return "TaskGraphWhenReadyExecutionStarted_1_0{" +
            "id=" + id +
            ", buildPath='" + buildPath + '\'' +
            '}';
    }
}
