/*
 * A holder with at most one value per type. find may return null, require does not, and attach
 * adds a value.
 */
package com.torronix.maven.scan.extension.internal.capture.listener;

import com.torronix.scan.eventmodel.Nullable;

import java.util.function.Supplier;

public interface Attachments {
    @Nullable
    <T> T find(Class<T> type);

    <T> T require(Class<T> type);

    <T> T attach(T value);

    <T> T attachTyped(Class<T> type, T value);

    /**
     * Looks up first and calls the supplier only on a miss, then attaches what it returns.
     */
    default <T> T getOrAttach(Class<T> type, Supplier<T> defaultSupplier) {
        T existing = find(type);
        return existing != null ? existing : attachTyped(type, defaultSupplier.get());
    }
}
