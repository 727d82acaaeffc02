/*
 * Event data for one planned node. It is identified by id and linked to other ids through four
 * lists: dependencies, mustRunAfter, shouldRunAfter and finalizedBy. Each list parameter carries
 * @HashId, like id. Only dependencies goes through a Preconditions check. equals, hashCode and
 * toString cover all five fields.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Objects;

@GradleVersion(since = "8.1")
@PluginVersion(since = "3.13")
public class PlannedNode_1_0 implements EventData {

    public final long id;

    public final List<Long> dependencies;

    public final List<Long> mustRunAfter;

    public final List<Long> shouldRunAfter;

    public final List<Long> finalizedBy;

    @JsonCreator
    public PlannedNode_1_0(@HashId long id, @HashId List<Long> dependencies, @HashId List<Long> mustRunAfter, @HashId List<Long> shouldRunAfter, @HashId List<Long> finalizedBy) {
        this.id = id;
        // Only dependencies goes through Preconditions.checkNotNull. mustRunAfter, shouldRunAfter
        // and finalizedBy are stored as passed and may be null. equals and hashCode accept that
        // because they use Objects helpers.
        this.dependencies = Preconditions.checkNotNull(dependencies);
        this.mustRunAfter = mustRunAfter;
        this.shouldRunAfter = shouldRunAfter;
        this.finalizedBy = finalizedBy;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final PlannedNode_1_0 that = (PlannedNode_1_0) o;
        // Lists compare element by element in order. For example, dependencies [1, 2] and [2, 1]
        // make two nodes with the same id unequal.
        return id == that.id &&
            Objects.equals(dependencies, that.dependencies) &&
            Objects.equals(mustRunAfter, that.mustRunAfter) &&
            Objects.equals(shouldRunAfter, that.shouldRunAfter) &&
            Objects.equals(finalizedBy, that.finalizedBy);
    }

    @Override
    public int hashCode() {
        // The hash covers the same five fields in the same order as equals, so equal nodes hash
        // alike.
        return Objects.hash(id, dependencies, mustRunAfter, shouldRunAfter, finalizedBy);
    }

    @Override
    public String toString() {
        // A null list prints as "null", while an empty one prints as "[]".
        return "PlannedNode_1_0{" +
            "id=" + id +
            ", dependencies=" + dependencies +
            ", mustRunAfter=" + mustRunAfter +
            ", shouldRunAfter=" + shouldRunAfter +
            ", finalizedBy=" + finalizedBy +
            '}';
    }
}
