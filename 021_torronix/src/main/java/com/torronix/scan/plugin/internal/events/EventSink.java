/*
 * Declares where build events are sent. record returns an EventReference, stream returns a
 * PendingEvent, and write returns nothing.
 */
package com.torronix.scan.plugin.internal.events;

import com.torronix.annotations.Nullable;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.events.clock.Timestamp;

public interface EventSink {
    <T extends EventData> EventReference record(Timestamp timestamp, T data);
    <T extends EventData> PendingEvent<T> stream(Timestamp streamIdSource);
    void write(Timestamp timestamp, EventData data);

    /**
     * Null data is skipped without effect; any other value goes straight to write.
     */
    default void writeIfPresent(Timestamp timestamp, @Nullable EventData eventData) {
        if (eventData != null) {
            write(timestamp, eventData);
        }
    }
}
