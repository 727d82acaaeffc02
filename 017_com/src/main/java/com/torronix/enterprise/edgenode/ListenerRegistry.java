package com.torronix.enterprise.edgenode;

import com.google.common.collect.Sets;

import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.BiConsumer;

import ratpack.exec.Operation;
import ratpack.func.Action;

/**
 * Tracks catalog listeners by identity, so two listeners that are equal() are still held
 * separately. One lock guards registration and every notification.
 */
public class ListenerRegistry {
    private final EntryCatalog<?> catalog;

    public ListenerRegistry(EntryCatalog<?> catalog) {
        this.catalog = catalog;
    }


    private final Lock lock = new ReentrantLock();
    private final Set<StoreEntryListener> listeners = Sets.newIdentityHashSet();

    public Operation register(StoreEntryListener listener) {
        if (listener.requiresInitialSnapshot()) {
            // The snapshot is loaded before the lock is taken. onSnapshot then runs under the
            // lock, so no notification reaches the listener before its snapshot does.
            return catalog.snapshot().operation(snapshot -> {
                lock.lock();
                try {
                    // A listener that is already registered gets no second snapshot.
                    if (listeners.add(listener)) {
                        listener.onSnapshot(snapshot);
                    }
                } finally {
                    lock.unlock();
                }
            });
        } else {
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

    public void unregister(StoreEntryListener listener) {
        lock.lock();
        try {
            listeners.remove(listener);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Executes {@code listenerAction} for each {@link StoreEntryListener}.  If an {@link Exception} is thrown from the action,
     * the {@code onError} action is performed with {@link StoreEntryListener} and {@link Exception} arguments.
     */
    public void notifyListeners(Action<StoreEntryListener> listenerAction, BiConsumer<StoreEntryListener, Exception> onError) {
        lock.lock();
        try {
            // A failing listener goes to onError and the remaining listeners are still notified.
            listeners.forEach(listener -> {
                try {
                    listenerAction.execute(listener);
                } catch (Exception ex) {
                    onError.accept(listener, ex);
                }
            });
        } finally {
            lock.unlock();
        }
    }

}
