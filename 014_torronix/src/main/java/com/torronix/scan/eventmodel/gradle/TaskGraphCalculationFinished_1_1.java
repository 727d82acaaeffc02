/*
 * Task-graph event that adds a long id to the requested and excluded task paths its parent holds,
 * and Jackson builds it through the annotated constructor. Equality and hashing first defer to the
 * parent, then take in the id.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.DisableSerializerGeneration;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

@GradleVersion
@PluginVersion
@DisableSerializerGeneration
public class TaskGraphCalculationFinished_1_1 extends TaskGraphCalculationFinished_1_0 {

    public final long id;

    @JsonCreator
    public TaskGraphCalculationFinished_1_1(@HashId long id, List<String> requestedTaskPaths, List<String> excludedTaskPaths) {
        super(requestedTaskPaths, excludedTaskPaths);
        this.id = id;
    }

    @Override
    public String toString() {
        return "TaskGraphCalculationFinished_1_1{"
            + "id=" + id
            + ", requestedTaskPaths=" + requestedTaskPaths
            + ", excludedTaskPaths=" + excludedTaskPaths
            + '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class comparison means a 1.1 instance never equals a 1.0 one, even when their
        // paths match.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        TaskGraphCalculationFinished_1_1 that = (TaskGraphCalculationFinished_1_1) o;

        return id == that.id;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Folds the 64-bit id into 32 bits by xoring its halves: for id 0x100000001 the halves
        // cancel and the term is 0.
        result = 31 * result + (int) (id ^ (id >>> 32));
        return result;
    }
}
