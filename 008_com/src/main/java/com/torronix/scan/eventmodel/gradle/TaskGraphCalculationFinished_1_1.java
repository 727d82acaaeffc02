/*
 * Adds a hash-annotated id to TaskGraphCalculationFinished_1_0. The parent constructor processes
 * both path lists before the id is assigned, and toString prints the id first.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

@GradleVersion(since = "4.0")
@PluginVersion(since = "1.12")
public class TaskGraphCalculationFinished_1_1 extends TaskGraphCalculationFinished_1_0 {

    public final long id;

    @JsonCreator
    public TaskGraphCalculationFinished_1_1(@HashId long id, List<String> requestedTaskPaths, List<String> excludedTaskPaths) {
        super(requestedTaskPaths, excludedTaskPaths);
        // The id is stored as given, with no helper call, unlike the lists.
        this.id = id;
    }

    @Override
    public String toString() {
        return "TaskGraphCalculationFinished_1_1{" +
            "id=" + id +
            ", requestedTaskPaths=" + requestedTaskPaths +
            ", excludedTaskPaths=" + excludedTaskPaths +
            '}';
    }
}
