package org.shared.caching.internal.operations.store;

/**
 * Result of storing one cache entry.
 */
public final class StoreOperationResult {

    private final boolean stored;

    public StoreOperationResult(boolean stored) {
        this.stored = stored;
    }

    public boolean isStored() {
        return stored;
    }
}
