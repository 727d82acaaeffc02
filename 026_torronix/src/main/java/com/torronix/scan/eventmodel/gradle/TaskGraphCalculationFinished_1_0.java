/*
 * Records which task paths were requested and which were excluded when a task graph was
 * calculated. Both lists are nullable, and each passes through checkNoNullElements before being
 * stored.
 */
package com.torronix.scan.eventmodel.gradle;

import static com.torronix.enterprise.util.Preconditions.checkNoNullElements;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

@GradleVersion
@PluginVersion
public class TaskGraphCalculationFinished_1_0 implements EventData {

    @Nullable
    public final List<String> requestedTaskPaths;

    @Nullable
    public final List<String> excludedTaskPaths;

    @JsonCreator
    public TaskGraphCalculationFinished_1_0(@Nullable List<String> requestedTaskPaths,  @Nullable List<String> excludedTaskPaths) {
        // Each list is screened on its own, so one may be null while the other holds paths. A null
        // list and an empty list remain distinct values.
        this.requestedTaskPaths = checkNoNullElements(requestedTaskPaths);
        this.excludedTaskPaths = checkNoNullElements(excludedTaskPaths);
    }

    @Override
    public String toString() {
        return "TaskGraphCalculationFinished_1_0{" +
            "requestedTaskPaths=" + requestedTaskPaths +
            ", excludedTaskPaths=" + excludedTaskPaths +
            '}';
    }
}
