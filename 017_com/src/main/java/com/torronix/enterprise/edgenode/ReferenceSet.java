package com.torronix.enterprise.edgenode;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The keys one holder tracks: each is retained in the retainer once while held, and all are
 * released on close.
 */
final class ReferenceSet<K> {

    private final HashRetainer<K> retainer;
    private final Set<K> keys = new HashSet<>();

    ReferenceSet(HashRetainer<K> retainer) {
        this.retainer = retainer;
    }

    synchronized void addAll(Collection<? extends K> added) {
        for (K key : added) {
            if (keys.add(key)) {
                retainer.retain(key);
            }
        }
    }

    synchronized boolean contains(K key) {
        return keys.contains(key);
    }

    void close() {
        List<K> held;
        synchronized (this) {
            held = List.copyOf(keys);
            keys.clear();
        }
        held.forEach(retainer::release);
    }
}
