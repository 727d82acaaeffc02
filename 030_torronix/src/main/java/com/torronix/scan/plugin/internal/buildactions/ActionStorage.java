/*
 * Stores callbacks from an input T to a result R, added one at a time and read back as an
 * Iterable.
 */
package com.torronix.scan.plugin.internal.buildactions;

import java.util.function.Function;

public interface ActionStorage<T, R> {
    void addCallback(Function<? super T, ? extends R> callback);
    Iterable<Function<? super T, ? extends R>> getCallbacks();
}
