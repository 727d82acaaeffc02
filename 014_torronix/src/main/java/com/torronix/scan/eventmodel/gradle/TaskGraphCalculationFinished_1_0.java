/*
 * Records which task paths a task graph calculation was asked to run and which were excluded. The
 * constructor stores both lists through Preconditions.checkedCopy. The value methods compare, hash
 * and print the two lists in that order. Unlike the later versions, this event carries no id.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.DisableSerializerGeneration;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Objects;

@GradleVersion(since = "4.0")
@PluginVersion(since = "1.9", until = "1.11")
@DisableSerializerGeneration
public class TaskGraphCalculationFinished_1_0 implements EventData {

    /**
     * Task paths as given. List equality is order-sensitive, so the same paths in another order
     * make two events unequal.
     */
    public final List<String> requestedTaskPaths;
    public final List<String> excludedTaskPaths;

    @JsonCreator
    public TaskGraphCalculationFinished_1_0(
        List<String> requestedTaskPaths,
        List<String> excludedTaskPaths
    ) {
        this.requestedTaskPaths = Preconditions.checkedCopy(requestedTaskPaths);
        this.excludedTaskPaths = Preconditions.checkedCopy(excludedTaskPaths);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TaskGraphCalculationFinished_1_0 that = (TaskGraphCalculationFinished_1_0) o;
        // Both lists must match element by element. An event with equal requested paths but
        // different exclusions is unequal.
        return Objects.equals(requestedTaskPaths, that.requestedTaskPaths) &&
            Objects.equals(excludedTaskPaths, that.excludedTaskPaths);
    }

    @Override
    public int hashCode() {
        return Objects.hash(requestedTaskPaths, excludedTaskPaths);
    }

    @Override
    public String toString() {
        return "TaskGraphCalculationFinished_1_0{" +
            "requestedTaskPaths=" + requestedTaskPaths +
            ", excludedTaskPaths=" + excludedTaskPaths +
            '}';
    }

}
