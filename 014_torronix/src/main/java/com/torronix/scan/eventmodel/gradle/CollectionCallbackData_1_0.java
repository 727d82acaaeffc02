/*
 * Holds the collection callback participants and the aggregated executions for a build as an
 * immutable event payload built from JSON. Both lists are validated at construction. Equality and
 * hashing compare them by value, element by element and in order.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.gradle.collectioncallback.CollectionCallbackExecutionAggregate_1_0;
import com.torronix.scan.eventmodel.gradle.collectioncallback.CollectionCallbackParticipantRef_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Objects;

@GradleVersion(since = "5.1")
@PluginVersion(since = "2.2")
public class CollectionCallbackData_1_0 implements EventData {

    /**
     * The wildcard element types let callers pass lists declared with any subtype of the
     * participant and execution types.
     */
    public final List<? extends CollectionCallbackParticipantRef_1_0> participants;
    public final List<? extends CollectionCallbackExecutionAggregate_1_0> executions;

    @JsonCreator
    public CollectionCallbackData_1_0(List<? extends CollectionCallbackParticipantRef_1_0> participants, List<? extends CollectionCallbackExecutionAggregate_1_0> executions) {
        // Each list goes through Preconditions.checkNotNull, and the returned reference is kept.
        // The fields are final, so they are never reassigned after construction.
        this.participants = Preconditions.checkNotNull(participants);
        this.executions = Preconditions.checkNotNull(executions);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CollectionCallbackData_1_0 that = (CollectionCallbackData_1_0) o;
        return Objects.equals(participants, that.participants) &&
               Objects.equals(executions, that.executions);
    }

    @Override
    public int hashCode() {
        return Objects.hash(participants, executions);
    }

    @Override
    public String toString() {
        return "CollectionCallbackData_1_0{" +
               "participants=" + participants +
               ", executions=" + executions +
               '}';
    }

}
