/*
 * Keeps a single volatile flag that says whether new entries may be accepted; each storage state
 * change event overwrites it, and hasFreeSpace reads it.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.Singleton;

import ratpack.exec.Operation;

@Singleton
public class EntryAcceptanceTracker implements FreeSpaceTracker, FileStoreStateListener {
    /**
     * Starts true, so entries are accepted until the first event arrives.
     */
    private volatile boolean acceptingEntries = true;

    @Override
    public Operation onStateChanged(StorageStateChangedEvent event) {
        return Operation.of(() -> acceptingEntries = event.state.hasEnoughFreeSpaceToAcceptMoreEntries());
    }

    @Override
    public boolean hasFreeSpace() {
        return acceptingEntries;
    }
}
