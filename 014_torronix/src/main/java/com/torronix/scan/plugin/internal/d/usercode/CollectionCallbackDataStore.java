/*
 * Collects callback timings per (during, owner) pair and turns them into a compact
 * CollectionCallbackData_1_0. startAggregate registers both participants in first-seen order and
 * opens a Span on the pair's CallbackTiming. buildData keeps only active participants, renumbers
 * them densely, and emits the non-zero timings sorted by original index, leaving out repeated
 * indexes.
 */
package com.torronix.scan.plugin.internal.d.usercode;

import com.torronix.scan.eventmodel.gradle.CollectionCallbackData_1_0;
import com.torronix.scan.eventmodel.gradle.collectioncallback.CollectionCallbackExecutionAggregate_1_0;
import com.torronix.scan.eventmodel.gradle.collectioncallback.CollectionCallbackParticipantRefType_1;
import com.torronix.scan.eventmodel.gradle.collectioncallback.CollectionCallbackParticipantRef_1_0;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;

public final class CollectionCallbackDataStore {

    /**
     * Sorts by original registration index, during first and then owner, so that timings with
     * equal during or owner values sit next to each other for buildAggregates.
     */
    private static final Comparator<CallbackTiming> AGGREGATE_ORDER = Comparator
        .<CallbackTiming>comparingInt(timing -> timing.during.index)
        .thenComparingInt(timing -> timing.owner.index);

    private final List<CollectionCallbackParticipant> participants = new ArrayList<>();

    public CallbackTiming.Span startAggregate(
        CollectionCallbackParticipant during,
        UserCodeOwner owner,
        Timestamp startedAt
    ) {
        // The map is created lazily and keyed by object identity, so each owner gets one
        // CallbackTiming per during participant, and later spans reuse it.
        if (during.aggregates == null) {
            during.aggregates = new IdentityHashMap<>();
        }
        return during.aggregates
            .computeIfAbsent(owner.userCodeRef, key -> new CallbackTiming(registerParticipant(during), registerParticipant(owner.userCodeRef)))
            .startSpan(startedAt);
    }

    private CollectionCallbackParticipant registerParticipant(CollectionCallbackParticipant userCodeRef) {
        // Registration happens once per participant, and index -1 means the participant is unseen.
        // The derived callback participant's ref id is this participant's index; e.g. the third
        // participant registered gets index 2 and a COLLECTION_CALLBACK ref with id 2.
        if (userCodeRef.index == -1) {
            userCodeRef.index = participants.size();
            userCodeRef.callbackParticipant = new CollectionCallbackParticipant(new CollectionCallbackParticipantRef_1_0(
                participants.size(),
                CollectionCallbackParticipantRefType_1.COLLECTION_CALLBACK
            ));
            participants.add(userCodeRef);
        }
        return userCodeRef;
    }

    public CollectionCallbackData_1_0 buildData() {
        if (participants.isEmpty()) {
            return null;
        }

        // newIndexes maps an original index to a position among active participants only; e.g. if
        // participant 0 is active, 1 is inactive and 2 is active, index 2 becomes 1.
        long[] newIndexes = new long[participants.size()];
        List<CollectionCallbackParticipantRef_1_0> participantRefs = new ArrayList<>();
        List<CallbackTiming> aggregates = new ArrayList<>(participants.size() * 2);
        for (CollectionCallbackParticipant participant : participants) {
            if (participant.active) {
                int size = participantRefs.size();
                newIndexes[participant.index] = size;
                participant.aggregateIndex = size;

                CollectionCallbackParticipantRef_1_0 ref = participant.participantRef;
                // A COLLECTION_CALLBACK ref holds the original index of the participant it derives
                // from, so it is rewritten to that participant's new position.
                if (ref.type == CollectionCallbackParticipantRefType_1.COLLECTION_CALLBACK) {
                    long newIndex = newIndexes[(int) ref.id];
                    ref = new CollectionCallbackParticipantRef_1_0(newIndex, CollectionCallbackParticipantRefType_1.COLLECTION_CALLBACK);
                }
                participantRefs.add(ref);
            }

            if (participant.aggregates != null) {
                for (CallbackTiming timing : participant.aggregates.values()) {
                    // Pairs whose spans never added positive time are dropped.
                    if (timing.totalDuration > 0) {
                        aggregates.add(timing);
                    }
                }
            }
        }

        aggregates.sort(AGGREGATE_ORDER);
        List<CollectionCallbackExecutionAggregate_1_0> executionAggregates = buildAggregates(aggregates);
        return new CollectionCallbackData_1_0(
            participantRefs,
            executionAggregates
        );
    }

    private static List<CollectionCallbackExecutionAggregate_1_0> buildAggregates(List<CallbackTiming> aggregates) {
        List<CollectionCallbackExecutionAggregate_1_0> result = new ArrayList<>(aggregates.size());

        // An aggregate carries a during or owner index only when it differs from the previous
        // aggregate's value, and null otherwise; the -1 start makes the first aggregate carry
        // both. E.g. sorted pairs (0,1), (0,2), (3,2) become (0,1), (null,2), (3,null).
        int lastOwnerIndex = -1;
        int lastDuringIndex = -1;
        for (CallbackTiming timing : aggregates) {
            Integer ownerIndex = null;
            if (lastOwnerIndex < 0 || lastOwnerIndex != timing.owner.aggregateIndex) {
                lastOwnerIndex = ownerIndex = timing.owner.aggregateIndex;
            }

            Integer duringIndex = null;
            if (lastDuringIndex < 0 || lastDuringIndex != timing.during.aggregateIndex) {
                lastDuringIndex = duringIndex = timing.during.aggregateIndex;
            }

            result.add(new CollectionCallbackExecutionAggregate_1_0(
                duringIndex,
                ownerIndex,
                timing.totalDuration
            ));
        }

        return result;
    }

}
