/*
 * Keeps callbacks in insertion order in a list; adds, reads and the emptiness check all
 * synchronize on that same list.
 */
package com.torronix.scan.plugin.internal.callbacks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

public final class CallbackList<T, R> implements CallbackStorage<T, R> {

    private final List<Function<? super T, ? extends R>> callbacks = new ArrayList<Function<? super T, ? extends R>>();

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
                return Collections.emptyList();
            }
            // Returns a copy, so iterating it is unaffected by later additions; when there are no
            // callbacks the shared immutable empty list is returned instead.
            return new ArrayList<Function<? super T, ? extends R>>(callbacks);
        }
    }

    @Override
    public boolean isEmpty() {
        synchronized (callbacks) {
            return callbacks.isEmpty();
        }
    }
}
