package org.shared.caching.internal.operations.store;

import org.shared.caching.internal.operations.CacheType;

/**
 * Details of storing one cache entry: the cache, the entry's key and its size.
 */
public final class StoreOperationDetails {

    private final CacheType cacheType;
    private final byte[] cacheKey;
    private final long archiveSize;

    public StoreOperationDetails(CacheType cacheType, byte[] cacheKey, long archiveSize) {
        this.cacheType = cacheType;
        this.cacheKey = cacheKey;
        this.archiveSize = archiveSize;
    }

    public CacheType getCacheType() {
        return cacheType;
    }

    public byte[] getCacheKey() {
        return cacheKey;
    }

    public long getArchiveSize() {
        return archiveSize;
    }
}
