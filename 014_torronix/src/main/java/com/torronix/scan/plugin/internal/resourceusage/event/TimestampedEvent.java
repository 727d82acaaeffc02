package com.torronix.scan.plugin.internal.resourceusage.event;

/**
 * Pairs an event payload with the time it was taken; build instances through of, since the
 * constructor is private.
 */
public final class TimestampedEvent {
    public final long timestamp;
    public final EventData2 eventData;

    private TimestampedEvent(long timestamp, EventData2 eventData) {
        this.timestamp = timestamp;
        this.eventData = eventData;
    }

    public static TimestampedEvent of(long timestamp, EventData2 eventData) {
        return new TimestampedEvent(timestamp, eventData);
    }
}
