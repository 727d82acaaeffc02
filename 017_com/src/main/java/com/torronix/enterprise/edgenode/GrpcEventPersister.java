/*
 * Turns a cache event descriptor into a single protobuf Event. A common header carries the
 * timestamp and ordinal passed in, and the body field is picked by the descriptor's concrete type
 * and filled by the matching EventConverter method. The finished message goes to the
 * GrpcEventSender in the same call, so persisting here means sending.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.google.protobuf.Timestamp;
import com.torronix.buildcache.rpc.cacheeventdescriptor.CopyInEvent_2;
import com.torronix.buildcache.rpc.cacheeventdescriptor.CopyInMissEvent_1;
import com.torronix.buildcache.rpc.cacheeventdescriptor.CopyOutEvent_1;
import com.torronix.buildcache.rpc.cacheeventdescriptor.CopyOutMissEvent_1;
import com.torronix.buildcache.rpc.cacheeventdescriptor.EvictionEvent_1;
import com.torronix.buildcache.rpc.cacheeventdescriptor.HitEvent_2;
import com.torronix.buildcache.rpc.cacheeventdescriptor.InitEvent_1;
import com.torronix.buildcache.rpc.cacheeventdescriptor.MissEvent_2;
import com.torronix.buildcache.rpc.cacheeventdescriptor.PurgeCompleteEvent_1;
import com.torronix.buildcache.rpc.cacheeventdescriptor.PurgeItemEvent_4;
import com.torronix.buildcache.rpc.cacheeventdescriptor.PurgeStartEvent_1;
import com.torronix.buildcache.rpc.cacheeventdescriptor.RedundantStoreEvent_1;
import com.torronix.buildcache.rpc.cacheeventdescriptor.StoreEvent_2;
import com.torronix.buildcache.rpc.cacheeventdescriptor.TooLargeStoreEvent_1;
import com.torronix.edge.edge2controller.v1.Event;
import com.torronix.edge.node.event.GrpcEventSender;

import java.time.Instant;

@Singleton
final class GrpcEventPersister implements DurationRecorder {

    private final GrpcEventSender eventSender;

    @Inject
    GrpcEventPersister(final GrpcEventSender eventSender) {
        this.eventSender = eventSender;
    }

    @Override
    public void persist(final Instant timestamp, final long ordinal, final PolymorphicConfig event) {
        Event.Builder builder = Event.newBuilder();
        // The common header is built from the builder's own sub-builder and set back, so it holds
        // only the timestamp and ordinal.
        builder.setCommon(builder.getCommonBuilder()
            .setTimestamp(toProtoTimestamp(timestamp))
            .setOrdinal(ordinal).build());

        // Each supported descriptor type fills exactly one body setter. A null event throws
        // NullPointerException from the pattern switch before anything is sent.
        switch (event) {
            case InitEvent_1 event_ -> builder.setInit(EventConverter.toInitEvent(event_));
            case HitEvent_2 event_ -> builder.setHit(EventConverter.toTrustedHitEvent(event_));
            case MissEvent_2 event_ -> builder.setMiss(EventConverter.toFamilyMissEvent(event_));
            case StoreEvent_2 event_ -> builder.setStore(EventConverter.toStoreEvent(event_));
            case RedundantStoreEvent_1 event_ ->
                builder.setRedundantStore(EventConverter.toRedundantStoreEvent(event_));
            case TooLargeStoreEvent_1 event_ ->
                builder.setTooLargeStore(EventConverter.toTooLargeStoreEvent(event_));
            case PurgeStartEvent_1 event_ -> builder.setPurgeStart(EventConverter.toPurgeStartEvent(event_));
            case PurgeItemEvent_4 event_ -> builder.setPurgeItem(EventConverter.toPurgeItemEvent(event_));
            case PurgeCompleteEvent_1 event_ ->
                builder.setPurgeComplete(EventConverter.toPurgeCompleteEvent(event_));
            case EvictionEvent_1 event_ -> builder.setEviction(EventConverter.toEvictionEvent(event_));
            case CopyInEvent_2 event_ -> builder.setCopyIn(EventConverter.toCopyInEvent(event_));
            case CopyOutEvent_1 event_ -> builder.setCopyOut(EventConverter.toCopyOutEvent(event_));
            case CopyInMissEvent_1 event_ -> builder.setCopyInMiss(EventConverter.toCopyInMissEvent(event_));
            case CopyOutMissEvent_1 event_ ->
                builder.setCopyOutMiss(EventConverter.toCopyOutMissEvent(event_));
            // Any other type throws here, so nothing is sent for it and the caller, for example
            // EventDispatcher2, receives the exception.
            default -> throw new IllegalArgumentException("Unsupported event type");
        }
        // Sent only after the body field is set, so each message carries exactly one event
        // payload.
        eventSender.send(builder.build());
    }

    /**
     * Splits the instant into whole epoch seconds and a non-negative nanosecond part: 1.5 s after
     * the epoch gives seconds 1 and nanos 500000000, and 0.5 s before it gives seconds -1 and
     * nanos 500000000.
     */
    private static com.google.protobuf.Timestamp toProtoTimestamp(final Instant instant) {
        return Timestamp.newBuilder().setSeconds(instant.getEpochSecond()).setNanos(instant.getNano()).build();
    }
}
