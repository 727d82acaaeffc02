package com.torronix.enterprise.edgenode;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts retains per key; a key stays retained until it is released as often as it was retained.
 */
final class RefCountTracker<K> {

    private final Map<K, Integer> counts = new HashMap<>();

    synchronized void retain(K key) {
        counts.merge(key, 1, Integer::sum);
    }

    /**
     * Releasing a key that is not retained does nothing.
     */
    synchronized void release(K key) {
        counts.computeIfPresent(key, (k, count) -> count == 1 ? null : count - 1);
    }

    synchronized boolean isRetained(K key) {
        return counts.containsKey(key);
    }

    /**
     * The number of keys retained.
     */
    synchronized int size() {
        return counts.size();
    }
}
