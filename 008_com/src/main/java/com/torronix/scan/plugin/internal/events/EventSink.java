/*
 * Accepts event data stamped with a timestamp; publishIfPresent lets callers pass data that may be
 * null.
 */
package com.torronix.scan.plugin.internal.events;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

public interface EventSink {

    void publish(Timestamp timestamp, EventData eventData);

    void publishIfPresent(Timestamp timestamp, @Nullable EventData eventData);

}
