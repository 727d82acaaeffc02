/*
 * Declares service lookups by class; findService and findLocalService may return null, as their
 * annotations state.
 */
package com.torronix.scan.plugin.internal.events.api;

import com.torronix.scan.eventmodel.Nullable;

public interface ServiceRegistry {

    @Nullable
    <T> T findService(Class<T> type);

    <T> T getService(Class<T> type);

    @Nullable
    <T> T findLocalService(Class<T> type);

    <T> T getLocalService(Class<T> type);

    <D> D lookup(Class<D> type);

    boolean hasService(Class<?> type);
}
