/*
 * Wraps file stores in a CachingFileStore when the config enables caching. As a Guice singleton it
 * holds one entry cache and one expiry check, so every store it wraps shares the same cache.
 */
package com.torronix.enterprise.ratpack.filestore.core.cache;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.ratpack.filestore.api.EntryExpiryCheck;
import com.torronix.enterprise.ratpack.filestore.api.FileStore;
import com.torronix.enterprise.ratpack.filestore.api.StoreWrapper;

@Singleton
public class CachingFileStoreFactory implements StoreWrapper {

    private final FileStoreEntryCache entryCache;
    private final EntryExpiryCheck accessUpdater;
    private final FileStoreEntryCacheConfig config;

    @Inject
    public CachingFileStoreFactory(FileStoreEntryCacheConfig fileStoreEntryCacheConfig, FileStoreEntryCache fileStoreEntryCache, EntryExpiryCheck fileStoreAccessUpdater) {
        this.entryCache = fileStoreEntryCache;
        this.accessUpdater = fileStoreAccessUpdater;
        this.config = fileStoreEntryCacheConfig;
    }

    public CachingFileStore createCache(FileStore delegate) {
        return new CachingFileStore(delegate, entryCache, accessUpdater);
    }

    @Override
    public boolean isSupported() {
        // Reads the flag on each call from the injected config, where it defaults to true.
        return config.getCacheEnabled();
    }

    @Override
    public FileStore wrap(FileStore fileStore) {
        return createCache(fileStore);
    }
}
