/*
 * Event data for one planned task. It names the task by buildPath and taskPath and links it to
 * other ids through four lists: dependencies, mustRunAfter, shouldRunAfter and finalizedBy. The
 * constructor passes all four lists through Preconditions.requireNonNull and stores the two paths
 * unchecked. equals, hashCode and toString all cover the same seven fields.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Objects;

@GradleVersion(since = "6.2")
@PluginVersion(since = "3.2")
public class PlannedTask_1_0 implements EventData {

    public final long id;

    public final String buildPath;

    public final String taskPath;

    public final List<Long> dependencies;

    public final List<Long> mustRunAfter;

    public final List<Long> shouldRunAfter;

    public final List<Long> finalizedBy;

    @JsonCreator
    public PlannedTask_1_0(@HashId long id, String buildPath, String taskPath, @HashId List<Long> dependencies, @HashId List<Long> mustRunAfter, @HashId List<Long> shouldRunAfter, @HashId List<Long> finalizedBy) {
        this.id = id;
        // buildPath and taskPath are not checked and may be null. The Objects.equals and
        // Objects.hash calls accept null.
        this.buildPath = buildPath;
        this.taskPath = taskPath;
        // Unlike PlannedNode_1_0, which checks only dependencies, this constructor passes every
        // list through requireNonNull.
        this.dependencies = Preconditions.requireNonNull(dependencies);
        this.mustRunAfter = Preconditions.requireNonNull(mustRunAfter);
        this.shouldRunAfter = Preconditions.requireNonNull(shouldRunAfter);
        this.finalizedBy = Preconditions.requireNonNull(finalizedBy);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PlannedTask_1_0 that = (PlannedTask_1_0) o;
        // id is compared first as a primitive. The lists then compare element by element in order,
        // so [3, 4] and [4, 3] give unequal tasks even when the paths match.
        return id == that.id &&
            Objects.equals(buildPath, that.buildPath) &&
            Objects.equals(taskPath, that.taskPath) &&
            Objects.equals(dependencies, that.dependencies) &&
            Objects.equals(mustRunAfter, that.mustRunAfter) &&
            Objects.equals(shouldRunAfter, that.shouldRunAfter) &&
            Objects.equals(finalizedBy, that.finalizedBy);

    }

    @Override
    public int hashCode() {
        // The hash uses the same seven fields as equals, which keeps the two consistent.
        return Objects.hash(id, buildPath, taskPath, dependencies, mustRunAfter, shouldRunAfter, finalizedBy);
    }

    @Override
    public String toString() {
        return "PlannedTask_1_0{" +
            "id=" + id +
            ", buildPath='" + buildPath + '\'' +
            ", taskPath='" + taskPath + '\'' +
            ", dependencies=" + dependencies +
            ", mustRunAfter=" + mustRunAfter +
            ", shouldRunAfter=" + shouldRunAfter +
            ", finalizedBy=" + finalizedBy +
            '}';
    }
}
