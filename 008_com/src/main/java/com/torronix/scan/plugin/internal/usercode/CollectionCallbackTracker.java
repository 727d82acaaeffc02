/*
 * Measures how long collection callbacks ran, grouped by the participant they ran during and the
 * participant that owns them, and turns the totals into one data event. startExecution lazily
 * registers both participants in a growing list, where each one's position is its index, and
 * returns an execution that adds its duration to a shared aggregate. buildData then writes only
 * used participants with compacted indexes, followed by the non-zero aggregates sorted by during
 * and owner, with repeated indexes left out.
 */
package com.torronix.scan.plugin.internal.usercode;

import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.gradle.CollectionCallbackData_1_0;
import com.torronix.scan.eventmodel.gradle.collectioncallback.CollectionCallbackExecutionAggregate_1_0;
import com.torronix.scan.eventmodel.gradle.collectioncallback.CollectionCallbackParticipantRefType_1;
import com.torronix.scan.eventmodel.gradle.collectioncallback.CollectionCallbackParticipantRef_1_0;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;

public final class CollectionCallbackTracker {
    /**
     * Kept in registration order; each participant's index is its position here.
     */
    private final List<CollectionCallbackParticipant> participants = new ArrayList<>();

    public CallbackAggregate.CallbackExecution startExecution(CollectionCallbackParticipant during, UserCodeApplicationEntry owner, Timestamp startedAt) {
        if (during.aggregates == null) {
            during.aggregates = new IdentityHashMap<>();
        }
        // There is one aggregate per during/owner pair, kept on the during participant and keyed
        // by owner object identity; repeated executions for the same pair add to it.
        return during.aggregates.computeIfAbsent(owner.userCodeRef, ignored -> {
            return new CallbackAggregate(registerParticipant(during), registerParticipant(owner.userCodeRef));
        }).startExecution(startedAt);
    }

    private CollectionCallbackParticipant registerParticipant(CollectionCallbackParticipant userCodeRef) {
        // An index of -1 means not yet registered, so each participant is added only once. Its
        // owner twin is a COLLECTION_CALLBACK reference whose id equals this participant's index.
        if (userCodeRef.index == -1) {
            userCodeRef.index = participants.size();
            userCodeRef.owner = new CollectionCallbackParticipant(new CollectionCallbackParticipantRef_1_0(
                participants.size(),
                CollectionCallbackParticipantRefType_1.COLLECTION_CALLBACK
            ));
            participants.add(userCodeRef);
        }
        return userCodeRef;
    }

    @Nullable
    public CollectionCallbackData_1_0 buildData() {
        // Returns null when no execution was ever started.
        if (participants.isEmpty()) {
            return null;
        }
        // only used participants are written; their indexes are remapped to keep aggregates serialization compact
        long[] participantsRemapping = new long[participants.size()];
        List<CollectionCallbackParticipantRef_1_0> serializedParticipants = new ArrayList<>();

        List<CallbackAggregate> nonZeroDurationExecutionAggregates = new ArrayList<>(participants.size() * 2);
        for (CollectionCallbackParticipant participant : participants) {
            if (participant.used) {
                int newIndex = serializedParticipants.size();
                // Example: with A used, B unused and C used, A gets new index 0 and C gets 1; B is
                // not written.
                participantsRemapping[participant.index] = newIndex;
                participant.serializedIndex = newIndex;

                CollectionCallbackParticipantRef_1_0 ref = participant.participantRef;

                if (ref.type == CollectionCallbackParticipantRefType_1.COLLECTION_CALLBACK) {
                    // A COLLECTION_CALLBACK ref stores the original index of the participant it
                    // was made for. That participant was registered earlier, so its remapped index
                    // is already filled in if it was written.
                    long newParticipantIndex = participantsRemapping[(int) ref.id];
                    ref = new CollectionCallbackParticipantRef_1_0(newParticipantIndex, CollectionCallbackParticipantRefType_1.COLLECTION_CALLBACK);
                }

                serializedParticipants.add(ref);
            }

            // Aggregates are gathered from every participant, used or not; a zero total means no
            // execution took measurable time.
            if (participant.aggregates != null)
                for (CallbackAggregate executionAggregate : participant.aggregates.values()) {
                    if (executionAggregate.duration > 0) {
                        nonZeroDurationExecutionAggregates.add(executionAggregate);
                    }
                }
        }

        // Sorting by registration index puts equal during values next to each other, so
        // serializeAggregates can omit more of them; the remapping keeps the same relative order.
        nonZeroDurationExecutionAggregates.sort(AGGREGATE_ORDER);

        List<CollectionCallbackExecutionAggregate_1_0> serializedAggregates = serializeAggregates(nonZeroDurationExecutionAggregates);
        return new CollectionCallbackData_1_0(serializedParticipants, serializedAggregates);
    }

    private List<CollectionCallbackExecutionAggregate_1_0> serializeAggregates(List<CallbackAggregate> aggregates) {
        List<CollectionCallbackExecutionAggregate_1_0> serialized = new ArrayList<>(aggregates.size());
        // Both values start at -1, so the first aggregate always writes its owner and its during.
        int previousOwner = -1;
        int previousDuring = -1;
        for (CallbackAggregate aggregate : aggregates) {
            // owner may be omitted if it's the same as owner in the previous write
            Integer owner = null;
            // Example: aggregates (during 0, owner 1), (0, 2), (1, 2) are written as (0, 1),
            // (null, 2), (1, null).
            if (previousOwner < 0 || previousOwner != aggregate.owner.serializedIndex) {
                owner = previousOwner = aggregate.owner.serializedIndex;
            }
            // during may be omitted if it's the same as during in the previous write
            Integer during = null;
            if (previousDuring < 0 || previousDuring != aggregate.during.serializedIndex) {
                during = previousDuring = aggregate.during.serializedIndex;
            }
            serialized.add(new CollectionCallbackExecutionAggregate_1_0(during, owner, aggregate.duration));
        }
        return serialized;
    }

    /**
     * Orders by the original registration index of during, then of owner.
     */
    private static final Comparator<CallbackAggregate> AGGREGATE_ORDER =
        Comparator.<CallbackAggregate>comparingInt(aggregate -> aggregate.during.index)
            .thenComparingInt(aggregate -> aggregate.owner.index);

}
