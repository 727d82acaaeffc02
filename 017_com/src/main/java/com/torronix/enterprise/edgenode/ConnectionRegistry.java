/*
 * Keeps a concurrent map from connection id to the EdgeNodeConnection driving it: package code
 * registers and unregisters drivers, and any caller may look one up by id.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Singleton;

import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Drivers by the id of their connection.
 */
@Singleton
public final class ConnectionRegistry {

    private final ConcurrentMap<UUID, EdgeNodeConnection> drivers = new ConcurrentHashMap<>();

    public Optional<EdgeNodeConnection> findDriver(UUID connectionId) {
        return Optional.ofNullable(drivers.get(connectionId));
    }

    void register(EdgeNodeConnection driver) {
        // Keyed by the id the driver's own connection reports, so a later driver with the same id
        // replaces the earlier one.
        drivers.put(driver.getConnection().connectionId(), driver);
    }

    void unregister(UUID connectionId) {
        drivers.remove(connectionId);
    }
}
