/*
 * Admits an entry for caching only when its content length is at most the configured per-entry
 * maximum.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.ratpack.filestore.core.cache.FileStoreEntryCacheConfig;

@Singleton
class MaxEntrySizePredicate implements EntryPredicate {

    private final FileStoreEntryCacheConfig cacheConfig;

    @Inject
    public MaxEntrySizePredicate(FileStoreEntryCacheConfig cacheConfig) {
        this.cacheConfig = cacheConfig;
    }

    @Override
    public boolean evaluate(StoreEntry entry) {
        // The bound is inclusive: with a 1024-byte maximum, a 1024-byte entry passes and a
        // 1025-byte entry does not.
        return entry.getContentLength() <= cacheConfig.getCacheMaximumEntryContentSizeBytes();
    }
}
