/*
 * Gives Timestamps either for the current moment or for a given time in milliseconds.
 */
package com.torronix.scan.plugin.internal.timestamp;

public interface TimestampSource {
    Timestamp now();

    Timestamp at(long timestamp);
}
