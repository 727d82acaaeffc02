package org.shared.caching.internal.operations.load;

import org.shared.caching.internal.operations.CacheType;

/**
 * Details of loading one cache entry.
 */
public final class LoadOperationDetails {

    private final CacheType cacheType;

    public LoadOperationDetails(CacheType cacheType) {
        this.cacheType = cacheType;
    }

    public CacheType getCacheType() {
        return cacheType;
    }
}
