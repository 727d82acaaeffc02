/*
 * Adds registration to the logging service registry; getOrRegister calls the supplier only when
 * findService returns null.
 */
package com.torronix.scan.plugin.internal.events.api;

import java.util.function.Supplier;

public interface ServiceProvider extends LoggingServiceRegistry {
    <T> T register(Class<T> type, T implementation);

    default <T> T getOrRegister(Class<T> type, Supplier<T> implementation) {
        T service = findService(type);
        return service != null ? service : register(type, implementation.get());
    }
}
