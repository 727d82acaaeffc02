/*
 * Supplies timestamps and can present itself as a clock that reads normalized values.
 */
package com.torronix.scan.plugin.internal.timestamp;

import com.torronix.enterprise.java.time.TimeSource;

public interface TimestampSource {
    Timestamp normalizedAt(long timestamp);

    Timestamp now();

    Timestamp recordActual(long timestamp);

    default TimeSource asClock() {
        // Each read calls now(), so any thread check in now() applies.
        return () -> now().normalized;
    }
}
