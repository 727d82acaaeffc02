/*
 * Keeps callbacks in insertion order in a list guarded by its own monitor. getCallbacks returns a
 * snapshot copy, so callers can iterate over it while others keep adding.
 */
package com.torronix.scan.plugin.internal.buildactions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

public final class ListActionStorage<T, R> implements ActionStorage<T, R> {
    private final List<Function<? super T, ? extends R>> callbacks = new ArrayList<>();

    @Override
    public void addCallback(Function<? super T, ? extends R> callback) {
        synchronized (callbacks) {
            callbacks.add(callback);
        }
    }

    @Override
    public Iterable<Function<? super T, ? extends R>> getCallbacks() {
        synchronized (callbacks) {
            if (callbacks.isEmpty()) {
                // With nothing registered, no copy is made and a shared empty list is returned.
                return Collections.emptyList();
            } else {
                return new ArrayList<>(callbacks);
            }
        }
    }
}
