/*
 * Type-keyed access to services, shared by the operation and progress contexts; the find variants
 * may return null, and each get variant links to its find counterpart.
 */
package com.torronix.scan.plugin.internal.listeners.operation;

import com.torronix.scan.eventmodel.Nullable;

public interface ServiceLookup {

    /**
     * Finds a service by type.
     */
    @Nullable
    <T> T findService(Class<T> type);

    /**
     * @see #findService
     */
    <T> T getService(Class<T> type);

    @Nullable
    <T> T findOptionalService(Class<T> type);

    /**
     * @see #findOptionalService
     */
    <T> T getOptionalService(Class<T> type);

    Object getOwner();

    <D> D lookup(Class<D> type);

    boolean hasService(Class<?> serviceType);
}
