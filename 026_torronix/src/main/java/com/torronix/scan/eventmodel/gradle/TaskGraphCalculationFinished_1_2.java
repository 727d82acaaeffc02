/*
 * Adds an optional failure id to the graph-calculation-finished record, forwarding the id and both
 * path lists to the parent unchanged. As a boxed Long, the failure id can be null, and no check
 * ties it to the other fields.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

@GradleVersion
@PluginVersion
public class TaskGraphCalculationFinished_1_2 extends TaskGraphCalculationFinished_1_1 {

    @Nullable
    public final Long failureId;

    @JsonCreator
    public TaskGraphCalculationFinished_1_2(
        @HashId long id,
        @Nullable List<String> requestedTaskPaths,
        @Nullable List<String> excludedTaskPaths,
        @Nullable Long failureId
    ) {
        super(id, requestedTaskPaths, excludedTaskPaths);
        this.failureId = failureId;
    }

    @Override
    public String toString() {
        // Prints the parent's id and lists before failureId, unlike the newest-first order of the
        // TaskFinished types.
        return "TaskGraphCalculationFinished_1_2{" +
            "id=" + id +
            ", requestedTaskPaths=" + requestedTaskPaths +
            ", excludedTaskPaths=" + excludedTaskPaths +
            ", failureId=" + failureId +
            '}';
    }
}
