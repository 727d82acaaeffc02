/*
 * Immutable pairing of a sample payload with its timestamp, created only through of;
 * ResourceUsageCapture's adapter converts it for the event sink.
 */
package com.torronix.scan.plugin.internal.resourceusage.event;

public final class TimestampedEvent {
    public final long timestamp;
    public final EventData eventData;

    private TimestampedEvent(long timestamp, EventData eventData) {
        this.timestamp = timestamp;
        this.eventData = eventData;
    }

    public static TimestampedEvent of(long timestamp, EventData eventData) {
        return new TimestampedEvent(timestamp, eventData);
    }
}
