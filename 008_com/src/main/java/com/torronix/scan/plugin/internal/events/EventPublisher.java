/*
 * Turns event data into a timestamped Event and hands it to a spooler, which receives every event
 * published here. The event type is resolved from the runtime class of the data, so the resolver
 * is asked about the concrete class rather than the declared type.
 */
package com.torronix.scan.plugin.internal.events;

import com.torronix.scan.agent.serialization.scan.eventtype.Event;
import com.torronix.scan.agent.serialization.scan.eventtype.VersionedEventTypeResolver;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.events.spool.Spooler;

public final class EventPublisher implements EventSink {

    private final Spooler spooler;
    private final VersionedEventTypeResolver versionedEventTypeResolver;

    public EventPublisher(Spooler spooler, VersionedEventTypeResolver versionedEventTypeResolver) {
        this.spooler = spooler;
        this.versionedEventTypeResolver = versionedEventTypeResolver;
    }

    @Override
    public void publish(Timestamp timestamp, EventData eventData) {
        Event<EventData> event = Event.create(
            timestamp.timestamp,
            timestamp.actualTimestamp,
            timestamp.ordinal,
            eventData,
            versionedEventTypeResolver.resolve(eventData.getClass())
        );
        spooler.spool(event);
    }

    @Override
    public void publishIfPresent(Timestamp timestamp, @Nullable EventData eventData) {
        // Null data is dropped silently, so callers can pass optional events without checking them
        // first.
        if (eventData != null) {
            publish(timestamp, eventData);
        }
    }

}
