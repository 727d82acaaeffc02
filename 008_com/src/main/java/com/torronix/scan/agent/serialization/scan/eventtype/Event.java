package com.torronix.scan.agent.serialization.scan.eventtype;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.Nullable;

/**
 * Immutable, and both data and versionedEventType are required to be non-null.
 */
public final class Event<T extends EventData> {

    public final long timestamp;
    @Nullable
    public final Long actualTimestamp;
    public final int ordinal;
    public final T data;
    public final VersionedEventType versionedEventType;


    private Event(long timestamp, @Nullable Long actualTimestamp, int ordinal, T data, VersionedEventType versionedEventType) {
        this.timestamp = timestamp;
        this.actualTimestamp = actualTimestamp;
        this.ordinal = ordinal;
        this.data = Preconditions.checkNotNull(data);
        this.versionedEventType = Preconditions.checkNotNull(versionedEventType);
    }

    /**
     * @param normalizedTimestamp the normalized timestamp of the event
     * @param actualTimestamp the actual timestamp, only kept when it differs from [normalizedTimestamp]
     * @param ordinal the ordinal of the event
     * @param eventData the instance holding the actual data
     * @param versionedEventType the versioned type of the event
     */
    public static <T extends EventData> Event<T> create(long normalizedTimestamp, @Nullable Long actualTimestamp, int ordinal, T eventData, VersionedEventType versionedEventType) {
        // Keeps actualTimestamp only when it differs from the normalized one. For example, with a
        // normalized value of 1000, an actual of 1000 becomes null and an actual of 1005 is kept.
        // The Long is unboxed, so the comparison is numeric.
        actualTimestamp = actualTimestamp == null || actualTimestamp == normalizedTimestamp ? null : actualTimestamp;
        return new Event<>(normalizedTimestamp, actualTimestamp, ordinal, eventData, versionedEventType);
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
