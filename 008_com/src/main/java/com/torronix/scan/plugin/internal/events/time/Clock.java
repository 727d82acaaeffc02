/*
 * Produces scan timestamps for the current time, checked or unchecked, for a given time, or paired
 * with an actual time.
 */
package com.torronix.scan.plugin.internal.events.time;

import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.timestamp.TimestampSource;

public interface Clock extends TimestampSource {

    Timestamp at(long timestamp);

    Timestamp now();

    Timestamp nowUnchecked();

    Timestamp atActual(long timestamp);

}
