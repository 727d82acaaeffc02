/*
 * Discards every event; NO_OP is the only instance, since the constructor is private.
 * BufferingEventSink.setDelegate treats it specially, dropping buffered events instead of
 * replaying them.
 */
package com.torronix.scan.plugin.internal.events;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

public final class NoOpEventSink implements EventSink {

    public static final NoOpEventSink NO_OP = new NoOpEventSink();

    private NoOpEventSink() {}

    @Override
    public <T extends EventData> PendingCommit deferEvent(Timestamp timestamp, T event) {
        // The returned commits do nothing when invoked.
        return () -> {};
    }

    @Override
    public <T extends EventData> PendingDataCommit<T> deferConsumer(Timestamp timestamp) {
        return e -> {};
    }

    @Override
    public void send(Timestamp timestamp, EventData event) {
        // (no event delivery)
    }

}
