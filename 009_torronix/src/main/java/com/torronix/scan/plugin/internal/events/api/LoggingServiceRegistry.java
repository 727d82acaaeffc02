package com.torronix.scan.plugin.internal.events.api;

import com.torronix.scan.plugin.internal.capture.timing.EventTimestamp;

public interface LoggingServiceRegistry extends ServiceRegistry {
    /**
     * Returns the logger sink as an EventTimestamp.
     */
    EventTimestamp getLoggerSink();
}
