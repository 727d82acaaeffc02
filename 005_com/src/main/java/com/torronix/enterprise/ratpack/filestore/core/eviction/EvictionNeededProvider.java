package com.torronix.enterprise.ratpack.filestore.core.eviction;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.buildcachenode.FileStoreStateSupplier;
import com.torronix.enterprise.ratpack.filestore.api.FileStore;

/**
 * Decides whether size-based eviction should run, by comparing a store lock capacity with the
 * configured maximum size.
 */
@Singleton
public class EvictionNeededProvider {

    private final FileStore fileStore;
    private final FileStoreStateSupplier storageState;

    @Inject
    public EvictionNeededProvider(FileStore fileStore, FileStoreStateSupplier storageStateRef) {
        this.fileStore = fileStore;
        this.storageState = storageStateRef;
    }

    /**
     * Returns true if eviction needs to happen now.
     */
    boolean isEvictionNeeded() {
        // Exactly at the limit does not trigger eviction; only a positive excess does.
        return bytesOverLimit() > 0;
    }

    /**
     * Returns number of bytes above the max size. 0 means we are at the limit, negative number is number of bytes we are below the limit.
     */
    long bytesOverLimit() {
        // Both values are read on every call, so changes in store state are picked up at once.
        return fileStore.getLocks().totalBytes() - storageState.getState().getEffectiveTargetSize().getBytes();
    }

}
