/*
 * Event carrying one FileStoreStorageState to FileStoreStateListener instances; dispatch hands the
 * event to a listener and returns that listener's Operation.
 */
package com.torronix.enterprise.buildcachenode;

import ratpack.exec.Operation;

public final class StorageStateChangedEvent extends BindingHelper<FileStoreStateListener> {
    public final FileStoreStorageState state;

    public StorageStateChangedEvent(FileStoreStorageState state) {
        this.state = state;
    }

    @Override
    public Operation dispatch(FileStoreStateListener listener) {
        return listener.onStateChanged(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o instanceof StorageStateChangedEvent) {
            StorageStateChangedEvent other = (StorageStateChangedEvent) o;
            // Equality and hash depend only on the state, so events with equal states compare
            // equal; a null state makes these calls throw.
            return state.equals(other.state);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return state.hashCode();
    }
}
