/*
 * Event marking the start of a task graph when-ready execution, identified by an id and the path
 * of the build involved. Both values are set once in the constructor.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(since = "4.9")
@PluginVersion(since = "1.14")
public class TaskGraphWhenReadyExecutionStarted_1_0 implements EventData {

    public final long id;

    public final String buildPath;

    @JsonCreator
    public TaskGraphWhenReadyExecutionStarted_1_0(@HashId long id, String buildPath) {
        this.id = id;
        // Only buildPath is routed through ObjectSerializer.validated; the primitive id is
        // assigned directly.
        this.buildPath = ObjectSerializer.validated(buildPath);
    }

    @Override
    public String toString() {
        return "TaskGraphWhenReadyExecutionStarted_1_0{" +
            "id=" + id +
            ", buildPath='" + buildPath + '\'' +
            '}';
    }
}
