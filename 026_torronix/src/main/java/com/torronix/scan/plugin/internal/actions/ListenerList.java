/*
 * Thread-safe ListenerStorage that keeps callbacks in insertion order, duplicates included, in a
 * list guarded by the list's own monitor.
 */
package com.torronix.scan.plugin.internal.actions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

public final class ListenerList<T> implements ListenerStorage<T> {

    private final List<Consumer<? super T>> callbacks = new ArrayList<Consumer<? super T>>();

    @Override
    public void addCallback(Consumer<? super T> callback) {
        synchronized (callbacks) {
            callbacks.add(callback);
        }
    }

    @Override
    public Iterable<Consumer<? super T>> snapshot() {
        // Hands back a copy, so callers can iterate outside the lock while others keep adding; an
        // empty store yields the shared immutable empty list.
        synchronized (callbacks) {
            if (callbacks.isEmpty()) {
                return Collections.emptyList();
            } else {
                return new ArrayList<Consumer<? super T>>(callbacks);
            }
        }
    }

}
