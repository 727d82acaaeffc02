package org.shared.caching.internal.operations.load;

import org.shared.caching.internal.operations.CacheType;

/**
 * Details of loading one cache entry.
 */
public final class LoadOperationDetails {

    private final CacheType cacheType;
    private final String cacheKey;

    public LoadOperationDetails(CacheType cacheType, String cacheKey) {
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
