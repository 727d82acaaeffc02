/*
 * Discards everything: events and commits it hands out do nothing when committed, and send ignores
 * its data. It is used through the single INSTANCE, and BufferingEventSink.setDelegate drops its
 * queue instead of draining it when switched to this sink.
 */
package com.torronix.scan.plugin.internal.events;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.events.clock.ClockSnapshot;

import java.io.Serializable;

public final class NoOpEventSink implements EventSink {

    public static final NoOpEventSink INSTANCE = new NoOpEventSink();

    private NoOpEventSink() {
    }

    @Override
    public <T extends EventData> Event createEvent(final ClockSnapshot timestamp, final T eventData) {
        return (Event & Serializable) () -> {
        };
    }

    @Override
    public <T extends EventData> EventCommit<T> createCommit(final ClockSnapshot timestamp) {
        return (EventCommit<T> & Serializable) data -> {
        };
    }

    @Override
    public void send(final ClockSnapshot timestamp, final EventData eventData) {
    }
}
