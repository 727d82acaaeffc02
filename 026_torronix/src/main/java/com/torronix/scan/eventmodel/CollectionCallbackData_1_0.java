/*
 * Bundles two lists into one event: participant references and execution aggregates, whose element
 * types come from the collectioncallback package. The JSON creator constructor stores both lists,
 * and toString prints them.
 */
package com.torronix.scan.eventmodel;

import com.torronix.scan.eventmodel.collectioncallback.CollectionCallbackExecutionAggregate_1_0;
import com.torronix.scan.eventmodel.collectioncallback.CollectionCallbackParticipantRef_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

import static com.torronix.scan.eventmodel.Preconditions.checkNotNull;
import static com.torronix.scan.eventmodel.Preconditions.unmodifiable;

@GradleVersion("5.1")
@PluginVersion(since = "2.2")
public class CollectionCallbackData_1_0 implements EventData {

    /**
     * The wildcard element types let callers pass lists of any subtype of the reference and
     * aggregate types.
     */
    public final List<? extends CollectionCallbackParticipantRef_1_0> participants;
    public final List<? extends CollectionCallbackExecutionAggregate_1_0> executions;

    /**
     * Both lists go through checkNotNull and then unmodifiable, in that order, before they are
     * stored.
     */
    @JsonCreator
    public CollectionCallbackData_1_0(List<? extends CollectionCallbackParticipantRef_1_0> participants,
                                      List<? extends CollectionCallbackExecutionAggregate_1_0> executions) {
        this.participants = unmodifiable(checkNotNull(participants));
        this.executions = unmodifiable(checkNotNull(executions));
    }

    @Override
    public String toString() {
        return "CollectionCallbackData_1_0{" +
                "participants=" + participants +
                ", executions=" + executions +
                '}';
    }

}
