package org.shared.caching.internal.operations.load;

import org.shared.caching.internal.operations.CacheType;

/**
 * Details of loading one cache entry: the cache and the entry's key.
 */
public final class LoadOperationDetails {

    private final CacheType cacheType;
    private final byte[] cacheKey;

    public LoadOperationDetails(CacheType cacheType, byte[] cacheKey) {
        this.cacheType = cacheType;
        this.cacheKey = cacheKey;
    }

    public CacheType getCacheType() {
        return cacheType;
    }

    public byte[] getCacheKey() {
        return cacheKey;
    }
}
