/*
 * Converts event data into VersionedEvents and appends them to the spool, giving each an ordinal
 * from a counter that starts at zero. The ordinal is taken when an event or commit is created, not
 * when it is appended, so deferred events keep their creation number even if they reach the spool
 * after later ones. send appends at once, and the counter has no synchronization.
 */
package com.torronix.scan.plugin.internal.events;

import com.torronix.scan.agent.serialization.scan.eventversion.EventTypeResolver;
import com.torronix.scan.agent.serialization.scan.eventversion.VersionedEvent;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.events.clock.ClockSnapshot;
import com.torronix.scan.plugin.internal.events.spool.EventStreamSpool;

import java.io.Serializable;

public final class EventSerializer implements EventSink {
    private final EventStreamSpool spooler;
    private final EventTypeResolver typeResolver;
    private int ordinalCounter;

    public EventSerializer(EventStreamSpool spooler, EventTypeResolver versionedEventTypeResolver) {
        this.spooler = spooler;
        this.typeResolver = versionedEventTypeResolver;
    }

    @Override
    public <T extends EventData> Event createEvent(final ClockSnapshot timestamp, final T eventData) {
        // Captured before the lambda: if createEvent takes 0 and send then takes 1, the spool
        // receives 1 first and 0 when the event is committed.
        final int ordinal = nextOrdinal();
        return (Event & Serializable) () -> append(timestamp, ordinal, eventData);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends EventData> EventCommit<T> createCommit(final ClockSnapshot timestamp) {
        final int ordinal = nextOrdinal();
        return (EventCommit<T> & Serializable) attributes -> append(timestamp, ordinal, attributes);
    }

    @Override
    public void send(final ClockSnapshot timestamp, final EventData eventData) {
        append(timestamp, nextOrdinal(), eventData);
    }

    private int nextOrdinal() {
        return ordinalCounter++;
    }

    private void append(ClockSnapshot timestamp, int ordinal, EventData eventData) {
        // The versioned type comes from the runtime class of the data object.
        spooler.appendEvent(VersionedEvent.create(timestamp.wallTime, timestamp.monotonicTime, ordinal, eventData, typeResolver.resolve(eventData.getClass())));
    }

}
