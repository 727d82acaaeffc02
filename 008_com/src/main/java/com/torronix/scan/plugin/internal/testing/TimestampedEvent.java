/*
 * Pairs an event with the timestamp it occurred at, so it can be held back and sent later with its
 * original time.
 */
package com.torronix.scan.plugin.internal.testing;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

public final class TimestampedEvent<E extends EventData> {
    public final Timestamp timestamp;
    public final E data;

    public TimestampedEvent(Timestamp timestamp, E data) {
        this.timestamp = timestamp;
        this.data = data;
    }
}
