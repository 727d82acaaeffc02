/*
 * Immutable record of one event: its timestamp, an optional differing actual timestamp, an
 * ordinal, the event data and its versioned event type.
 */
package com.torronix.scan.agent.serialization.scan.events;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.enterprise.java.Preconditions;

/**
 * An event record.
 *
 * @param <T> Event data type
 */
public final class EventRecord<T extends EventData> {

    public final long timestamp;

    @Nullable
    public final Long actualTimestamp;

    public final int ordinal;

    public final T data;

    public final VersionedEvent versionedEventType;

    private EventRecord(long timestamp, @Nullable Long actualTimestamp, int ordinal, T data, VersionedEvent versionedEventType) {
        this.timestamp = timestamp;
        this.actualTimestamp = actualTimestamp;
        this.ordinal = ordinal;
        // Null data or a null versioned event type is rejected here, so neither field is ever
        // null.
        this.data = Preconditions.checkNotNull(data);
        this.versionedEventType = Preconditions.checkNotNull(versionedEventType);
    }

    public static <T extends EventData> EventRecord<T> create(long timestamp, @Nullable Long actualTimestamp, int ordinal, T data,
                                                              VersionedEvent versionedEventType) {
        // Keeps actualTimestamp only when it differs from timestamp, so an equal or null value is
        // stored as null; create(100, 100L, ...) stores null and create(100, 250L, ...) stores
        // 250.
        actualTimestamp = actualTimestamp != null && actualTimestamp != timestamp
            ? actualTimestamp
            : null;
        return new EventRecord<>(timestamp, actualTimestamp, ordinal, data, versionedEventType);
    }

    @Override
    public String toString() {
        return "Event{" +
            "timestamp=" + timestamp +
            ", actualTimestamp=" + actualTimestamp +
            ", ordinal=" + ordinal +
            ", data=" + data +
            ", versionedEventType=" + versionedEventType +
            '}';
    }

}
