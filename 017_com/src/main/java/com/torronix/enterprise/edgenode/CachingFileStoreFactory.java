/*
 * Singleton decorator that wraps entry stores in CachingFileStore. Every wrapper it creates shares
 * one injected entry cache and one access policy. isEnabled reads the cache config, so callers can
 * decide whether to wrap at all.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.ratpack.filestore.core.cache.FileStoreEntryCacheConfig;

@Singleton
public class CachingFileStoreFactory implements StoreDecorator {

    private final FileStoreEntryCache fileStoreEntryCache;
    private final EntryAccessPolicy fileStoreAccessUpdater;
    private final FileStoreEntryCacheConfig fileStoreEntryCacheConfig;

    @Inject
    public CachingFileStoreFactory(FileStoreEntryCacheConfig fileStoreEntryCacheConfig, FileStoreEntryCache fileStoreEntryCache, EntryAccessPolicy fileStoreAccessUpdater) {
        this.fileStoreEntryCache = fileStoreEntryCache;
        this.fileStoreAccessUpdater = fileStoreAccessUpdater;
        this.fileStoreEntryCacheConfig = fileStoreEntryCacheConfig;
    }

    /**
     * Each call builds a new wrapper, and the factory keeps no reference to it.
     */
    public CachingFileStore createCachingFileStore(EntryStore fileStore) {
        return new CachingFileStore(fileStore, fileStoreEntryCache, fileStoreAccessUpdater);
    }

    @Override
    public boolean isEnabled() {
        // Asked on each call, so the answer follows whatever the config object reports at that
        // moment.
        return fileStoreEntryCacheConfig.getCacheEnabled();
    }

    @Override
    public EntryStore wrap(EntryStore fileStore) {
        return createCachingFileStore(fileStore);
    }

}
