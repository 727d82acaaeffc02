package com.torronix.scan.plugin.internal.events.api;

import com.torronix.scan.plugin.internal.capture.timing.EventTimestamp;

public interface ScopedServiceRegistry extends ServiceRegistry {
    /**
     * Returns the registry's EventTimestamp.
     */
    EventTimestamp getRegistry();
}
