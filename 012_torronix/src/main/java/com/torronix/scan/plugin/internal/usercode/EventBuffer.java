/*
 * Gathers which collection callbacks ran during which user code and how often, then builds one
 * compact CollectionCallbackData_1_0 from them. recordExecution lazily registers both refs
 * involved and returns the key of the aggregate it started. Refs are indexed in order of first
 * registration. buildData keeps only refs marked used and numbers them by their position among
 * those refs. It keeps only aggregates with a positive count, sorts them, and writes each position
 * as null when it repeats the previous entry's.
 */
package com.torronix.scan.plugin.internal.usercode;

import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.gradle.CollectionCallbackData_1_0;
import com.torronix.scan.eventmodel.gradle.collectioncallback.CollectionCallbackExecutionAggregate_1_0;
import com.torronix.scan.eventmodel.gradle.collectioncallback.CollectionCallbackParticipantRefType_1;
import com.torronix.scan.eventmodel.gradle.collectioncallback.CollectionCallbackParticipantRef_1_0;
import com.torronix.scan.plugin.internal.events.clock.ClockSnapshot;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.function.Function;
import java.util.function.ToIntFunction;

public final class EventBuffer {

    /**
     * Sorts by the registration index of the during ref first, then of the owner. Registration
     * indices are used here, not output positions.
     */
    private static final Comparator<CallbackAggregate> aggregateOrder = Comparator.comparingInt((ToIntFunction<CallbackAggregate> & Serializable) aggregate -> aggregate.during.index)
        .thenComparingInt((ToIntFunction<CallbackAggregate> & Serializable) aggregate -> aggregate.owner.index);

    // indexed collection in order of registration
    private final List<UserCodeRef> userCodeRefs = new ArrayList<>();

    /**
     * Aggregates hang off the during ref and are keyed by the owner's ref. Both refs are
     * registered only when an aggregate is first created for that pair. Later executions of the
     * same pair reuse that aggregate and just start it again.
     */
    public CallbackAggregate.AggregateKey recordExecution(UserCodeRef during, OperationOwner owner, ClockSnapshot startedAt) {
        if (during.aggregates == null) {
            // Identity map, so refs are matched by object identity and not by equals.
            during.aggregates = new IdentityHashMap<>();
        }
        return during.aggregates
            .computeIfAbsent(owner.userCodeRef, (Function<UserCodeRef, CallbackAggregate> & Serializable) key -> new CallbackAggregate(registerUserCodeRef(during), registerUserCodeRef(owner.userCodeRef)))
            .start(startedAt);
    }

    private UserCodeRef registerUserCodeRef(UserCodeRef u) {
        // An index of -1 means not yet registered; this guard makes registration happen only once
        // per ref.
        if (u.index == -1) {
            u.index = userCodeRefs.size();
            // The participant ref's id is the ref's own registration index, the same value just
            // stored in u.index.
            u.participant = new UserCodeRef(new CollectionCallbackParticipantRef_1_0(userCodeRefs.size(), CollectionCallbackParticipantRefType_1.COLLECTION_CALLBACK));
            userCodeRefs.add(u);
        }
        return u;
    }

    @Nullable
    public CollectionCallbackData_1_0 buildData() {
        // With nothing registered there is no data at all, so the result is null rather than empty
        // lists.
        if (userCodeRefs.isEmpty()) {
            return null;
        }

        // maps registration index to position among the used participants
        long[] mapping = new long[userCodeRefs.size()];
        List<CollectionCallbackParticipantRef_1_0> participants = new ArrayList<>();
        List<CallbackAggregate> collectedAggregates = new ArrayList<>(userCodeRefs.size() * 2);
        for (UserCodeRef u : userCodeRefs) {
            if (u.used) {
                int index = participants.size();
                mapping[u.index] = index;
                u.position = index;
                CollectionCallbackParticipantRef_1_0 ref = u.ref;
                if (ref.type == CollectionCallbackParticipantRefType_1.COLLECTION_CALLBACK) {
                    // Rewrites a callback ref's registration index into its output position.
                    // mapping holds only positions of used refs already visited in this loop, so
                    // it relies on the referenced ref being registered, and used, earlier.
                    long parentMappedId = mapping[(int) ref.id];
                    ref = new CollectionCallbackParticipantRef_1_0(parentMappedId, CollectionCallbackParticipantRefType_1.COLLECTION_CALLBACK);
                }
                participants.add(ref);
            }
            if (u.aggregates != null) {
                for (CallbackAggregate aggregate : u.aggregates.values()) {
                    // Aggregates that never counted an execution are left out of the output.
                    if (aggregate.count > 0L) {
                        collectedAggregates.add(aggregate);
                    }
                }
            }
        }
        collectedAggregates.sort(aggregateOrder);
        List<CollectionCallbackExecutionAggregate_1_0> executionAggregates = buildAggregates(collectedAggregates);
        return new CollectionCallbackData_1_0(participants, executionAggregates);
    }

    /**
     * Delta-encodes positions against the previous entry. For example, sorted pairs (during 0,
     * owner 1), (0, 2), (1, 2) are written as (0, 1), (null, 2), (1, null).
     */
    private List<CollectionCallbackExecutionAggregate_1_0> buildAggregates(List<CallbackAggregate> collectedAggregates) {
        List<CollectionCallbackExecutionAggregate_1_0> result = new ArrayList<>(collectedAggregates.size());
        int previousId = -1;
        int previousDuringId = -1;
        // a position equal to the previous entry's is written as null
        for (CallbackAggregate aggregate : collectedAggregates) {
            Integer owner;
            // previousId is negative only before the first entry, so the first entry always writes
            // both positions.
            if (previousId < 0 || previousId != aggregate.owner.position) {
                previousId = aggregate.owner.position;
                owner = aggregate.owner.position;
            } else {
                owner = null;
            }
            Integer during;
            if (previousDuringId < 0 || previousDuringId != aggregate.during.position) {
                previousDuringId = aggregate.during.position;
                during = aggregate.during.position;
            } else {
                during = null;
            }
            result.add(new CollectionCallbackExecutionAggregate_1_0(
                during, owner, aggregate.count
            ));
        }
        return result;
    }

}
