/*
 * Immutable record of one event: its normalized timestamp, an optional actual timestamp, an
 * ordinal, non-null event data and its versioned type. Instances are created through of, which
 * keeps the actual timestamp only when it differs from the normalized one.
 */
package com.torronix.scan.agent.serialization.scan.event;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;

public final class Event<T extends EventData> {

    public final long timestamp;
    public final Long actualTimestamp;
    public final int ordinal;
    public final T data;
    public final EventDataTyped versionedEventType;


    private Event(
        long timestamp,
        Long actualTimestamp,
        int ordinal,
        T data,
        EventDataTyped versionedEventType
    ) {
        this.timestamp = timestamp;
        this.actualTimestamp = actualTimestamp;
        this.ordinal = ordinal;
        // Null data or a null type is rejected here by Preconditions.checkNotNull, which fails
        // construction.
        this.data = Preconditions.checkNotNull(data);
        this.versionedEventType = Preconditions.checkNotNull(versionedEventType);
    }

    public static <T extends EventData> Event<T> of(
        long normalizedTimestamp,
        Long actualTimestamp,
        int ordinal,
        T eventData,
        EventDataTyped versionedEventType
    ) {
        // The comparison unboxes actualTimestamp. For example, normalized 1000 with actual 1000
        // records null, while actual 1007 records 1007.
        Long recordedActual = (actualTimestamp != null && actualTimestamp != normalizedTimestamp)
           ? actualTimestamp
           : null;

       return new Event<T>(normalizedTimestamp, recordedActual, ordinal, eventData, versionedEventType);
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
