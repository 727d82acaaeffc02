package com.torronix.scan.plugin.internal.events;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

import javax.annotation.concurrent.NotThreadSafe;

/**
 * An event sink.
 * <p>
 * Not thread-safe.
 */
@NotThreadSafe
public interface EventSink {

    /**
     * Defers delivery of the given event until the returned {@link PendingCommit} is committed.
     */
    <T extends EventData> PendingCommit deferEvent(Timestamp timestamp, T event);

    /**
     * Defers delivery of an event whose data is supplied later via the returned {@link PendingDataCommit}.
     */
    <T extends EventData> PendingDataCommit<T> deferConsumer(Timestamp timestamp);

    /**
     * Send an event to this sink.
     */
    void send(Timestamp timestamp, EventData event);

    /**
     * Null events are skipped silently.
     */
    default void sendIfPresent(Timestamp timestamp, EventData event) {
        if (event != null) {
            send(timestamp, event);
        }
    }

    /**
     * CompositeEventSink closes each child through this method.
     */
    default void close() {
        // (nothing to close by default)
    }

}
