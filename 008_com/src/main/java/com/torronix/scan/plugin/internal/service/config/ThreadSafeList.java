/*
 * List that supports only add and forEachItem, guarding both with the lock of its inner ArrayList.
 */
package com.torronix.scan.plugin.internal.service.config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class ThreadSafeList<T> {
    private final List<T> items = new ArrayList<>();

    public void add(T thing) {
        synchronized (items) {
            items.add(thing);
        }
    }

    /**
     * The lock is held while the consumer runs, so other threads' adds wait until iteration ends.
     * An add to this list from inside the consumer on the same thread would make ArrayList.forEach
     * throw ConcurrentModificationException.
     */
    public void forEachItem(Consumer<? super T> consumer) {
        synchronized (items) {
            items.forEach(consumer);
        }
    }
}
