/*
 * Records one task of a planned task graph: its id, build path, task path, and four lists of long
 * ids for dependencies, must-run-after, should-run-after and finalized-by. Unlike most events here
 * it has value equality: equals compares all seven fields and hashCode hashes the same seven. Two
 * plans with equal content can therefore stand in for each other as map keys or set members.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Objects;

import static com.torronix.enterprise.util.ObjectSerializer.checkNotNullList;

@GradleVersion(since = "6.2")
@PluginVersion(since = "3.2")
public class PlannedTask_1_0 implements EventData {

    public final long id;
    public final String buildPath;
    public final String taskPath;
    /**
     * equals compares these lists with List.equals, which depends on order: the ids [1, 2] and [2,
     * 1] make two tasks unequal.
     */
    public final List<Long> dependencies;
    public final List<Long> mustRunAfter;
    public final List<Long> shouldRunAfter;
    public final List<Long> finalizedBy;

    @JsonCreator
    public PlannedTask_1_0(
        @HashId long id,
        String buildPath,
        String taskPath,
        @HashId List<Long> dependencies,
        @HashId List<Long> mustRunAfter,
        @HashId List<Long> shouldRunAfter,
        @HashId List<Long> finalizedBy
    ) {
        this.id = id;
        // The two paths are stored without a null check, unlike the lists. Objects.equals and
        // Objects.hash accept null, so equality and hashing still work when a path is null, and
        // toString prints it as 'null'.
        this.buildPath = buildPath;
        this.taskPath = taskPath;
        this.dependencies = checkNotNullList(dependencies);
        this.mustRunAfter = checkNotNullList(mustRunAfter);
        this.shouldRunAfter = checkNotNullList(shouldRunAfter);
        this.finalizedBy = checkNotNullList(finalizedBy);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PlannedTask_1_0 that = (PlannedTask_1_0) o;
        // The primitive id is compared first with ==, so a mismatch there ends the check before
        // any string or list comparison.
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
        // Objects.hash boxes id and hashes the same seven fields that equals compares, so equal
        // objects always get equal hashes.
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
