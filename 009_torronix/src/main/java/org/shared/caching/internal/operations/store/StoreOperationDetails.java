package org.shared.caching.internal.operations.store;

import org.shared.caching.internal.operations.CacheType;

/**
 * Details of storing one cache entry.
 */
public final class StoreOperationDetails {

    private final CacheType cacheType;
    private final String cacheKey;

    public StoreOperationDetails(CacheType cacheType, String cacheKey) {
        this.cacheType = cacheType;
        this.cacheKey = cacheKey;
    }

    public CacheType getCacheType() {
        return cacheType;
    }

    public String getCacheKey() {
        return cacheKey;
    }
}
