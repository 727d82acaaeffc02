/*
 * Start event for a task graph calculation that names the build it belongs to by path. It declares
 * its own id and buildPath and relies on the no-argument constructor of
 * TaskGraphCalculationStarted_1_0. Its equals and hashCode include whatever the parent compares
 * before the two new fields.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "4.0")
@PluginVersion(since = "1.12", until = "3.18")
public class TaskGraphCalculationStarted_1_1 extends TaskGraphCalculationStarted_1_0 {

    public final long id;
    public final String buildPath;

    @JsonCreator
    public TaskGraphCalculationStarted_1_1(
        @HashId
        long id,
        String buildPath
    ) {
        this.id = id;
        // buildPath passes through Preconditions.checkNotNull, and its result is what gets stored.
        // TaskGraphCalculationStarted_1_2 reaches this check through its super call.
        this.buildPath = Preconditions.checkNotNull(buildPath);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        TaskGraphCalculationStarted_1_1 that = (TaskGraphCalculationStarted_1_1) o;
        // id is a primitive long compared with ==, while buildPath uses Objects.equals.
        return id == that.id &&
            Objects.equals(buildPath, that.buildPath);
    }

    @Override
    public int hashCode() {
        // The parent's hash is the first input, so two events with the same id and path still hash
        // differently if the parent state differs.
        return Objects.hash(super.hashCode(), id, buildPath);
    }

    @Override
    public String toString() {
        return "TaskGraphCalculationStarted_1_1{" +
            "id=" + id +
            ", buildPath='" + buildPath + '\'' +
            '}';
    }

}
