/*
 * Keeps an identity set of store listeners behind one lock that register, unregister and
 * notifyListeners all take. Registering an enabled listener first waits for the catalog's stats
 * listing. Then, under the lock, it adds the listener and hands it that listing, so no
 * notification can reach it first. A listener that is not enabled is just added, with no listing.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.common.collect.Sets;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreListener;

import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.BiConsumer;

import ratpack.exec.Operation;
import ratpack.func.Action;

/**
 * Catalog listeners, held by identity. An enabled listener gets the current key listing when it
 * registers, before any other notification. One lock guards registration and every notification.
 */
public class ListenerRegistry {

    private final StoreCatalog<?> catalog;
    private final Lock lock = new ReentrantLock();
    /**
     * Identity set: two equal but distinct listener objects are both kept, while the same object
     * is kept only once.
     */
    private final Set<FileStoreListener> listeners = Sets.newIdentityHashSet();

    public ListenerRegistry(StoreCatalog<?> catalog) {
        this.catalog = catalog;
    }

    public Operation register(FileStoreListener listener) {
        if (listener.isEnabled()) {
            return catalog.stats().operation(listing -> {
                lock.lock();
                try {
                    // add is false for a listener already held, so registering it again does not
                    // deliver a second listing.
                    if (listeners.add(listener)) {
                        listener.onListing(listing);
                    }
                } finally {
                    lock.unlock();
                }
            });
        }
        return Operation.of(() -> {
            lock.lock();
            try {
                listeners.add(listener);
            } finally {
                lock.unlock();
            }
        });
    }

    public void unregister(FileStoreListener listener) {
        lock.lock();
        try {
            listeners.remove(listener);
        } finally {
            lock.unlock();
        }
    }

    /**
     * A listener that fails goes to {@code onError}; the others are still notified.
     */
    public void notifyListeners(Action<FileStoreListener> action, BiConsumer<FileStoreListener, Exception> onError) {
        lock.lock();
        try {
            // Callbacks run while the lock is held, so registrations, unregistrations and other
            // notifications wait until every listener has been called.
            listeners.forEach(listener -> {
                try {
                    action.execute(listener);
                } catch (Exception e) {
                    onError.accept(listener, e);
                }
            });
        } finally {
            lock.unlock();
        }
    }
}
