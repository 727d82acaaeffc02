/*
 * Event recording the task paths that were requested and excluded when a task graph was
 * calculated. Both path lists are fixed at construction and exposed as public final fields.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

@GradleVersion(since = "4.0")
@PluginVersion(since = "1.9", until = "1.11")
public class TaskGraphCalculationFinished_1_0 implements EventData {

    public final List<String> requestedTaskPaths;
    public final List<String> excludedTaskPaths;

    @JsonCreator
    public TaskGraphCalculationFinished_1_0(List<String> requestedTaskPaths, List<String> excludedTaskPaths) {
        // Each list is passed to ObjectSerializer.validated first, and the result goes to
        // copyList. Both fields get the same treatment in the same order.
        this.requestedTaskPaths = ObjectSerializer.copyList(ObjectSerializer.validated(requestedTaskPaths));
        this.excludedTaskPaths = ObjectSerializer.copyList(ObjectSerializer.validated(excludedTaskPaths));
    }

    @Override
    public String toString() {
        return "TaskGraphCalculationFinished_1_0{" +
            "requestedTaskPaths=" + requestedTaskPaths +
            ", excludedTaskPaths=" + excludedTaskPaths +
            '}';
    }
}
