/*
 * Represents one party in collection callback timing: a script or plugin application, a lifecycle
 * listener execution, or a callback run. It also holds the mutable state that
 * CollectionCallbackDataStore fills in.
 */
package com.torronix.scan.plugin.internal.d.usercode;

import com.torronix.scan.eventmodel.gradle.collectioncallback.CollectionCallbackParticipantRefType_1;
import com.torronix.scan.eventmodel.gradle.collectioncallback.CollectionCallbackParticipantRef_1_0;
import com.torronix.scan.eventmodel.gradle.listener.UserCodeApplicationRefType_1;
import com.torronix.scan.eventmodel.gradle.listener.UserCodeApplicationRef_1_0;

import java.util.Map;

public final class CollectionCallbackParticipant {

    final CollectionCallbackParticipantRef_1_0 participantRef;

    /**
     * Original registration position, -1 until CollectionCallbackDataStore registers this
     * participant.
     */
    int index = -1;

    /**
     * Position among active participants, assigned by buildData; it stays -1 otherwise.
     */
    int aggregateIndex = -1;

    boolean active;

    /**
     * Participant that stands for callbacks owned by this one, created at registration.
     */
    CollectionCallbackParticipant callbackParticipant;

    /**
     * Created on first use and keyed by the identity of the owner participant.
     */
    Map<CollectionCallbackParticipant, CallbackTiming> aggregates;

    CollectionCallbackParticipant(CollectionCallbackParticipantRef_1_0 participantRef) {
        this.participantRef = participantRef;
    }

    static CollectionCallbackParticipant fromApplicationRef(UserCodeApplicationRef_1_0 applicationRef) {
        // Keeps the application id; a SCRIPT type stays SCRIPT and every other type becomes
        // PLUGIN.
        return new CollectionCallbackParticipant(new CollectionCallbackParticipantRef_1_0(
            applicationRef.id,
            applicationRef.type == UserCodeApplicationRefType_1.SCRIPT
                ? CollectionCallbackParticipantRefType_1.SCRIPT
                : CollectionCallbackParticipantRefType_1.PLUGIN
        ));
    }

    static CollectionCallbackParticipant fromListenerExecution(ListenerExecutionId executionId) {
        return new CollectionCallbackParticipant(new CollectionCallbackParticipantRef_1_0(
            executionId.getId(),
            CollectionCallbackParticipantRefType_1.LIFECYCLE_LISTENER
        ));
    }

}
