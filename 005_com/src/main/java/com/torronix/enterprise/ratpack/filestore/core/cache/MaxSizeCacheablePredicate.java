package com.torronix.enterprise.ratpack.filestore.core.cache;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreContent;

/**
 * Predicate to check whether an entry can be cached based on the max entry size allowed by the cache.
 */
@Singleton
class MaxSizeCacheablePredicate implements EntryPredicate {
    private final FileStoreEntryCacheConfig cacheConfig;

    @Inject
    public MaxSizeCacheablePredicate(FileStoreEntryCacheConfig cacheConfig) {
        this.cacheConfig = cacheConfig;
    }

    @Override
    public boolean matches(FileStoreContent readableStoreEntry) {
        // The check is inclusive: an entry exactly at the configured maximum entry size is still
        // cacheable.
        return readableStoreEntry.getSize() <= cacheConfig.getCacheMaximumEntryContentSizeBytes();
    }
}
