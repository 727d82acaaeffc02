/*
 * Bundles two lists, participant references and execution aggregates, into one event payload. Both
 * arguments go through requireNonNull and then checkNoNullElements, and the returned values are
 * kept in public final fields. toString relies on each element's own toString.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.gradle.collectioncallback.CollectionCallbackExecutionAggregate_1_0;
import com.torronix.scan.eventmodel.gradle.collectioncallback.CollectionCallbackParticipantRef_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

import static com.torronix.enterprise.util.Preconditions.checkNoNullElements;
import static com.torronix.enterprise.util.Preconditions.requireNonNull;

@GradleVersion
@PluginVersion
public class CollectionCallbackData_1_0 implements EventData {
    /**
     * The wildcard element types let callers pass lists typed to any subtype of
     * CollectionCallbackParticipantRef_1_0 or CollectionCallbackExecutionAggregate_1_0.
     */
    public final List<? extends CollectionCallbackParticipantRef_1_0> participants;
    public final List<? extends CollectionCallbackExecutionAggregate_1_0> executions;

    @JsonCreator
    public CollectionCallbackData_1_0(List<? extends CollectionCallbackParticipantRef_1_0> participants, List<? extends CollectionCallbackExecutionAggregate_1_0> executions) {
        this.participants = checkNoNullElements(requireNonNull(participants));
        this.executions = checkNoNullElements(requireNonNull(executions));
    }

    @Override
    public String toString() {
        return "CollectionCallbackData_1_0{" +
                "participants=" + participants +
                ", executions=" + executions +
                '}';
    }
}
