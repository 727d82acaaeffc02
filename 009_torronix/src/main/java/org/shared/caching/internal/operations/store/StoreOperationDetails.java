package org.shared.caching.internal.operations.store;

import org.shared.caching.internal.operations.CacheType;

/**
 * Details of storing one cache entry.
 */
public final class StoreOperationDetails {

    private final CacheType cacheType;

    public StoreOperationDetails(CacheType cacheType) {
        this.cacheType = cacheType;
    }

    public CacheType getCacheType() {
        return cacheType;
    }
}
