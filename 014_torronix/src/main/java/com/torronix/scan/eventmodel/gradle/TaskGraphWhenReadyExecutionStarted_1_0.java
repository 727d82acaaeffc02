/*
 * Standalone event data, outside any inheritance chain, holding an id and the path of the build it
 * concerns. The Jackson constructor sets both and passes buildPath through
 * Preconditions.checkNotNull. equals, hashCode and toString are built from exactly these two
 * fields.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "4.9")
@PluginVersion(since = "1.14")
public class TaskGraphWhenReadyExecutionStarted_1_0 implements EventData {

    public final long id;
    public final String buildPath;

    @JsonCreator
    public TaskGraphWhenReadyExecutionStarted_1_0(
        @HashId long id,
        String buildPath
    ) {
        this.id = id;
        this.buildPath = Preconditions.checkNotNull(buildPath);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TaskGraphWhenReadyExecutionStarted_1_0 that = (TaskGraphWhenReadyExecutionStarted_1_0) o;
        // Class identity is checked first, so an event of another EventData type with the same id
        // and path is never equal.
        return id == that.id && Objects.equals(buildPath, that.buildPath);
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes id to a Long, whose hash mixes both halves of the 64-bit value.
        return Objects.hash(id, buildPath);
    }

    @Override
    public String toString() {
        return "TaskGraphWhenReadyExecutionStarted_1_0{" +
            "id=" + id +
            ", buildPath='" + buildPath + '\'' +
            '}';
    }

}
