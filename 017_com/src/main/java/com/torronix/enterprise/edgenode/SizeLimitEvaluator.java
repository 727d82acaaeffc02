/*
 * Subtracts the storage state's base size from the configured total bytes, reading both again on
 * every call. isOverCapacity is true when the difference is positive. For example, a total of 10
 * GB and a base of 8 GB give 2 GB, which is true.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

@Singleton
public class SizeLimitEvaluator {

    private final EntryStore fileStore;
    private final StorageStateProvider storageState;

    @Inject
    public SizeLimitEvaluator(EntryStore store, StorageStateProvider storageStateRef) {
        this.fileStore = store;
        this.storageState = storageStateRef;
    }

    public boolean isOverCapacity() {
        return bytesOverLimit() > 0L;
    }

    public long bytesOverLimit() {
        long maxSizeBytes = fileStore.config().totalBytes();
        return maxSizeBytes - this.storageState.getState().getBaseSize().getBytes();
    }
}
