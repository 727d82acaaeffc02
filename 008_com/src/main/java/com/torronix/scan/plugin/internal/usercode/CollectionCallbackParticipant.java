/*
 * A participant in collection callback timing: wraps the reference written to the event model,
 * plus mutable bookkeeping that CollectionCallbackTracker fills in. Two factories build it from a
 * script or plugin application or from a lifecycle listener execution.
 */
package com.torronix.scan.plugin.internal.usercode;

import com.torronix.scan.eventmodel.gradle.collectioncallback.CollectionCallbackParticipantRefType_1;
import com.torronix.scan.eventmodel.gradle.collectioncallback.CollectionCallbackParticipantRef_1_0;
import com.torronix.scan.eventmodel.gradle.listener.UserCodeApplicationRefType_1;
import com.torronix.scan.eventmodel.gradle.listener.UserCodeApplicationRef_1_0;

import java.util.Map;

public final class CollectionCallbackParticipant {
    final CollectionCallbackParticipantRef_1_0 participantRef;

    /**
     * Stays -1 until the tracker registers the participant, then holds its position in the
     * tracker's list; serializedIndex stays -1 until buildData writes it.
     */
    int index = -1;
    int serializedIndex = -1;
    boolean used;
    /**
     * Set at registration to the COLLECTION_CALLBACK participant for callbacks this one owns;
     * aggregates is created on the first execution.
     */
    CollectionCallbackParticipant owner;
    Map<CollectionCallbackParticipant, CallbackAggregate> aggregates;

    CollectionCallbackParticipant(CollectionCallbackParticipantRef_1_0 participantRef) {
        this.participantRef = participantRef;
    }

    static CollectionCallbackParticipant fromUserCodeApplicationRef(UserCodeApplicationRef_1_0 userCodeApplicationRef) {
        // Any application type other than SCRIPT is written as PLUGIN.
        return new CollectionCallbackParticipant(new CollectionCallbackParticipantRef_1_0(
            userCodeApplicationRef.id,
            userCodeApplicationRef.type == UserCodeApplicationRefType_1.SCRIPT
                ? CollectionCallbackParticipantRefType_1.SCRIPT
                : CollectionCallbackParticipantRefType_1.PLUGIN
        ));
    }

    static CollectionCallbackParticipant fromListenerExecutionId(ListenerExecutionId listenerExecutionIdRef) {
        return new CollectionCallbackParticipant(new CollectionCallbackParticipantRef_1_0(
            listenerExecutionIdRef.getId(),
            CollectionCallbackParticipantRefType_1.LIFECYCLE_LISTENER
        ));
    }
}
