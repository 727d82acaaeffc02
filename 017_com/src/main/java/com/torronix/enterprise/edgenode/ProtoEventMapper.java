/*
 * Converts build-cache event descriptor objects into the matching edge-to-controller protobuf
 * messages, with one static method per event type copying fields into that message's builder. The
 * methods share no state and can be called in any order. Two conventions recur. An optional client
 * string is set only when it is non-null, because protobuf builder setters throw on null. A
 * nullable project id is wrapped in a StringValue, and the default StringValue is used when the id
 * is absent.
 */
package com.torronix.enterprise.edgenode;

import com.google.protobuf.StringValue;
import com.torronix.buildcache.rpc.cacheeventdescriptor.CopyInEvent_2;
import com.torronix.buildcache.rpc.cacheeventdescriptor.CopyInMissEvent_1;
import com.torronix.buildcache.rpc.cacheeventdescriptor.CopyOutEvent_1;
import com.torronix.buildcache.rpc.cacheeventdescriptor.CopyOutMissEvent_1;
import com.torronix.buildcache.rpc.cacheeventdescriptor.EvictionEvent_1;
import com.torronix.buildcache.rpc.cacheeventdescriptor.HitEvent_1;
import com.torronix.buildcache.rpc.cacheeventdescriptor.InitEvent_1;
import com.torronix.buildcache.rpc.cacheeventdescriptor.MissEvent_1;
import com.torronix.buildcache.rpc.cacheeventdescriptor.PurgeCompleteEvent_1;
import com.torronix.buildcache.rpc.cacheeventdescriptor.PurgeItemEvent_4;
import com.torronix.buildcache.rpc.cacheeventdescriptor.PurgeStartEvent_1;
import com.torronix.buildcache.rpc.cacheeventdescriptor.RedundantStoreEvent_1;
import com.torronix.buildcache.rpc.cacheeventdescriptor.StoreEvent_2;
import com.torronix.buildcache.rpc.cacheeventdescriptor.TooLargeStoreEvent_1;
import com.torronix.edge.edge2controller.v1.CopyInEvent;
import com.torronix.edge.edge2controller.v1.CopyInMissEvent;
import com.torronix.edge.edge2controller.v1.CopyOutEvent;
import com.torronix.edge.edge2controller.v1.CopyOutMissEvent;
import com.torronix.edge.edge2controller.v1.EvictionEvent;
import com.torronix.edge.edge2controller.v1.HitEvent;
import com.torronix.edge.edge2controller.v1.InitEvent;
import com.torronix.edge.edge2controller.v1.MissEvent;
import com.torronix.edge.edge2controller.v1.PurgeCause;
import com.torronix.edge.edge2controller.v1.PurgeCompleteEvent;
import com.torronix.edge.edge2controller.v1.PurgeItemEvent;
import com.torronix.edge.edge2controller.v1.PurgeStartEvent;
import com.torronix.edge.edge2controller.v1.RedundantStoreEvent;
import com.torronix.edge.edge2controller.v1.StoreEvent;
import com.torronix.edge.edge2controller.v1.TooLargeStoreEvent;

/**
 * Holds only static methods; nothing here keeps state or caches built messages.
 */
public class ProtoEventMapper {

    /**
     * Copies items and size unchanged; the message has no optional field to skip.
     */
    public static InitEvent toInitEvent(InitEvent_1 initEvent_1) {
        return InitEvent.newBuilder()
                .setItems(initEvent_1.items)
                .setSize(initEvent_1.size)
                .build();
    }

    public static HitEvent toHitEvent(HitEvent_1 hitEvent_1) {
        var builder = HitEvent.newBuilder()
                .setKey(hitEvent_1.key)
                .setSize(hitEvent_1.size);
        // A null client is not passed to the setter, which would throw NullPointerException, so an
        // absent client leaves the field at its default.
        if (hitEvent_1.client != null) {
            builder.setClient(hitEvent_1.client);
        }
        return builder.build();
    }

    /**
     * Same shape as the hit mapping but without a size: key always, client only when present.
     */
    public static MissEvent toMissEvent(MissEvent_1 missEvent_1) {
        var builder = MissEvent.newBuilder().setKey(missEvent_1.key);
        if (missEvent_1.client != null) {
            builder.setClient(missEvent_1.client);
        }
        return builder.build();
    }

    /**
     * Besides key and size, copies the overwrite flag. The project id field is set in every case,
     * either to the wrapped source value or to the default StringValue.
     */
    public static StoreEvent toStoreEvent(StoreEvent_2 storeEvent_1) {
        // StringValue.of cannot take a null string, so a missing project id takes the default
        // instance instead.
        var builder = StoreEvent.newBuilder()
                .setKey(storeEvent_1.key)
                .setProjectId(storeEvent_1.projectId == null ? StringValue.getDefaultInstance() : StringValue.of(storeEvent_1.projectId))
                .setSize(storeEvent_1.size)
                .setOverwrite(storeEvent_1.overwrite);
        if (storeEvent_1.client != null) {
            builder.setClient(storeEvent_1.client);
        }
        return builder.build();
    }

    /**
     * Only key and, when present, client are copied.
     */
    public static RedundantStoreEvent toRedundantStoreEvent(RedundantStoreEvent_1 event) {
        var builder = RedundantStoreEvent.newBuilder().setKey(event.key);
        if (event.client != null) {
            builder.setClient(event.client);
        }
        return builder.build();
    }

    /**
     * Copies key, size and consumed as they are, with no check of consumed against size.
     */
    public static TooLargeStoreEvent toTooLargeStoreEvent(TooLargeStoreEvent_1 event) {
        var builder = TooLargeStoreEvent.newBuilder()
                .setKey(event.key)
                .setSize(event.size)
                .setConsumed(event.consumed);
        if (event.client != null) {
            builder.setClient(event.client);
        }
        return builder.build();
    }

    /**
     * The argument is not read, so every purge start maps to the same empty PurgeStartEvent.
     */
    public static PurgeStartEvent toPurgeStartEvent(PurgeStartEvent_1 event) {
        return PurgeStartEvent.newBuilder().build();
    }

    /**
     * The nested cause goes through toPurgeCause. A null cause makes that switch throw
     * NullPointerException, so the source event must carry a cause.
     */
    public static PurgeItemEvent toPurgeItemEvent(PurgeItemEvent_4 event) {
        return PurgeItemEvent.newBuilder()
                .setKey(event.key)
                .setProjectId(event.projectId == null ? StringValue.getDefaultInstance() : StringValue.of(event.projectId))
                .setSize(event.size)
                .setCause(toPurgeCause(event.cause))
                .build();
    }

    /**
     * Exhaustive switch expression with no default. Adding a constant to PurgeItemEvent_4.Cause
     * stops this method compiling until a case is added, rather than leaving the new value
     * unmapped.
     */
    private static PurgeCause toPurgeCause(PurgeItemEvent_4.Cause cause) {
        return switch (cause) {
            case FULL -> PurgeCause.FULL;
            case SINGLE -> PurgeCause.SINGLE;
            case MISSING_FILE -> PurgeCause.MISSING_FILE;
        };
    }

    /**
     * Counts, size and duration are copied unchanged, so duration keeps whatever unit the source
     * uses.
     */
    public static PurgeCompleteEvent toPurgeCompleteEvent(PurgeCompleteEvent_1 event) {
        return PurgeCompleteEvent.newBuilder()
                .setItemsPurged(event.itemsPurged)
                .setSizePurged(event.sizePurged)
                .setDuration(event.duration)
                .build();
    }

    /**
     * Carries key, size and the wrapped project id, but no client.
     */
    public static EvictionEvent toEvictionEvent(EvictionEvent_1 event) {
        return EvictionEvent.newBuilder()
                .setKey(event.key)
                .setProjectId(event.projectId == null ? StringValue.getDefaultInstance() : StringValue.of(event.projectId))
                .setSize(event.size).build();
    }

    /**
     * Copies node and duration along with key and size. The project id follows the same
     * null-to-default rule as the store mapping, and no client is copied.
     */
    public static CopyInEvent toCopyInEvent(CopyInEvent_2 event) {
        return CopyInEvent.newBuilder()
                .setKey(event.key)
                .setSize(event.size)
                .setDuration(event.duration)
                .setNode(event.node)
                .setProjectId(event.projectId == null ? StringValue.getDefaultInstance() : StringValue.of(event.projectId))
                .build();
    }

    /**
     * Copies node plus the optional client, but neither duration nor project id, unlike the
     * copy-in mapping.
     */
    public static CopyOutEvent toCopyOutEvent(CopyOutEvent_1 event) {
        var builder = CopyOutEvent.newBuilder()
                .setKey(event.key)
                .setSize(event.size)
                .setNode(event.node);
        if (event.client != null) {
            builder.setClient(event.client);
        }
        return builder.build();
    }

    /**
     * Only key and node are copied; there is no client or size.
     */
    public static CopyInMissEvent toCopyInMissEvent(CopyInMissEvent_1 event) {
        return CopyInMissEvent.newBuilder()
                .setKey(event.key)
                .setNode(event.node)
                .build();
    }

    /**
     * Like the copy-out mapping but without size; client is again set only when non-null.
     */
    public static CopyOutMissEvent toCopyOutMissEvent(CopyOutMissEvent_1 event) {
        var builder = CopyOutMissEvent.newBuilder()
                .setKey(event.key)
                .setNode(event.node);
        if (event.client != null) {
            builder.setClient(event.client);
        }
        return builder.build();
    }
}
