/*
 * Numbers each event and appends it to an EventSpooler. Numbers are reserved when an event is
 * deferred, so a deferred event keeps its number even if others are sent before it is committed.
 * Unlike ConsumingEventSink, exceptions from type resolution or the spooler reach the caller.
 */
package com.torronix.scan.plugin.internal.events;

import com.torronix.scan.agent.serialization.scan.eventtype.Event;
import com.torronix.scan.agent.serialization.scan.eventtype.VersionedEventTypeResolver;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.events.spool.EventSpooler;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

/**
 * An {@link EventSink} that streams events to event spool.
 */
public final class SpoolingEventSink implements EventSink {

    private final EventSpooler spooler;
    private final VersionedEventTypeResolver typeResolver;

    /**
     * Starts at 0 and is incremented once per deferEvent, deferConsumer or send.
     */
    private int sequence;

    public SpoolingEventSink(EventSpooler spooler, VersionedEventTypeResolver versionedEventTypeResolver) {
        this.spooler = spooler;
        this.typeResolver = versionedEventTypeResolver;
    }

    @Override
    public <T extends EventData> PendingCommit deferEvent(Timestamp timestamp, T event) {
        int eventSequence = nextSequence();
        return () -> writeEvent(timestamp, eventSequence, event);
    }

    @Override
    public <T extends EventData> PendingDataCommit<T> deferConsumer(Timestamp timestamp) {
        int eventSequence = nextSequence();
        // The event passed to commit decides the resolved type, since writeEvent resolves from its
        // runtime class.
        return e -> writeEvent(timestamp, eventSequence, e);
    }

    @Override
    public void send(Timestamp timestamp, EventData event) {
        writeEvent(timestamp, nextSequence(), event);
    }

    private int nextSequence() {
        return sequence++;
    }

    private void writeEvent(Timestamp timestamp, int eventSequence, EventData event) {
        spooler.append(Event.create(timestamp.normalized, timestamp.actual, eventSequence, event, typeResolver.resolve(event.getClass())));
    }

}
