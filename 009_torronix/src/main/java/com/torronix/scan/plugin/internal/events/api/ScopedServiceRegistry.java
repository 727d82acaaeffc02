/*
 * Extends the service registry with one accessor that returns the registry's Timestamp.
 */
package com.torronix.scan.plugin.internal.events.api;

import com.torronix.scan.plugin.internal.timestamp.Timestamp;

public interface ScopedServiceRegistry extends ServiceRegistry {
    /**
     * Returns the registry's Timestamp.
     */
    Timestamp getRegistry();
}
