/*
 * Event record that bundles collection callback data as two required lists: participant references
 * and execution aggregates. Each list is checked and then wrapped through ObjectSerializer when
 * the object is built. The class defines no equals or hashCode.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.gradle.collectioncallback.CollectionCallbackExecutionAggregate_1_0;
import com.torronix.scan.eventmodel.gradle.collectioncallback.CollectionCallbackParticipantRef_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

@GradleVersion(since = "5.1")
@PluginVersion(since = "2.2")
public class CollectionCallbackData_1_0 implements EventData {

    /**
     * The ? extends element types let callers pass lists of any subtype of the participant and
     * aggregate classes without first copying them into a list of the base type.
     */
    public final List<? extends CollectionCallbackParticipantRef_1_0> participants;
    public final List<? extends CollectionCallbackExecutionAggregate_1_0> executions;

    @JsonCreator
    public CollectionCallbackData_1_0(
        List<? extends CollectionCallbackParticipantRef_1_0> participants,
        List<? extends CollectionCallbackExecutionAggregate_1_0> executions
    ) {
        // The check runs on the caller's list before wrapping, and both lists are handled in the
        // same way.
        this.participants = ObjectSerializer.unmodifiableList(ObjectSerializer.checkNotNull(participants));
        this.executions = ObjectSerializer.unmodifiableList(ObjectSerializer.checkNotNull(executions));
    }

    @Override
    public String toString() {
        return "CollectionCallbackData_1_0{"
            + "participants=" + participants
            + ", executions=" + executions
            + '}';
    }

}
