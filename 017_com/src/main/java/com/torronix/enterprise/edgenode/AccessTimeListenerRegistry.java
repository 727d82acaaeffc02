/*
 * Keeps an identity-based set of StoreListeners for a catalog and sends notifications to them
 * under one lock. addListener returns a lazy operation. For an enabled listener, that operation
 * first fetches the catalog's key listing, then adds the listener and hands it that listing while
 * holding the lock, so no notification can come between the two. removeListener and
 * notifyListeners take the same lock.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.collect.Sets;

import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.BiConsumer;

import ratpack.exec.Operation;
import ratpack.func.Action;

public class AccessTimeListenerRegistry {

    private final EntryCatalog<?> catalog;

    public AccessTimeListenerRegistry(EntryCatalog<?> catalog) {
        this.catalog = catalog;
    }

    private final Lock lock = new ReentrantLock();
    /**
     * An identity set: distinct objects that are equal() are both kept, and adding the same object
     * twice keeps one.
     */
    private final Set<StoreListener> listeners = Sets.newIdentityHashSet();

    public Operation addListener(StoreListener listener) {
        // If the listener is enabled, it is first given the current key listing.
        if (listener.isEnabled()) {
            return catalog.getStatistics().operation(keyListing -> {
                lock.lock();
                try {
                    // add returns false for a listener already present, so a repeat registration
                    // gets no second listing.
                    if (listeners.add(listener)) {
                        listener.onListing(keyListing);
                    }
                } finally {
                    lock.unlock();
                }
            });
        } else {
            // Otherwise, add the listener and return
            return Operation.of(() -> {
                lock.lock();
                try {
                    listeners.add(listener);
                } finally {
                    lock.unlock();
                }
            });
        }
    }

    public void removeListener(StoreListener listener) {
        lock.lock();
        try {
            listeners.remove(listener);
        } finally {
            lock.unlock();
        }
    }

    public void notifyListeners(Action<StoreListener> notify, BiConsumer<StoreListener, Exception> onError) {
        lock.lock();
        try {
            // A failing listener is handed to onError and the loop goes on, so the remaining
            // listeners are still notified.
            listeners.forEach(listener -> {
                try {
                    notify.execute(listener);
                } catch (Exception e) {
                    onError.accept(listener, e);
                }
            });
        } finally {
            lock.unlock();
        }
    }

}
