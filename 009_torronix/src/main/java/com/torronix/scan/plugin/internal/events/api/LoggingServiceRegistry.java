package com.torronix.scan.plugin.internal.events.api;

import com.torronix.scan.plugin.internal.timestamp.Timestamp;

public interface LoggingServiceRegistry extends ServiceRegistry {
    /**
     * Returns the logger sink as a Timestamp.
     */
    Timestamp getLoggerSink();
}
