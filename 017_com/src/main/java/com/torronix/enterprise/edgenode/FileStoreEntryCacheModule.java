/*
 * Guice wiring for the entry cache. It requires a config binding made elsewhere, binds the cache
 * to FileStoreEntryCache2, registers that class as closeable and collects two entry predicates
 * into a set.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.multibindings.Multibinder;
import com.torronix.enterprise.ratpack.filestore.core.cache.FileStoreEntryCacheConfig;

public class FileStoreEntryCacheModule extends BaseModule {

    @Override
    protected void configure() {
        requireBinding(FileStoreEntryCacheConfig.class);
        bind(FileStoreEntryCache.class).to(FileStoreEntryCache2.class);
        // This single binding is separate from the multibound set below, which holds both
        // predicates.
        bind(EntryPredicate.class).to(MaxEntrySizePredicate.class);

        Closeables2.closeableBinder(binder()).to(FileStoreEntryCache2.class);

        Multibinder<EntryPredicate> multibinder = Multibinder.newSetBinder(binder(), EntryPredicate.class);
        multibinder.addBinding().to(MaxEntrySizePredicate.class);
        multibinder.addBinding().to(CacheableKeyPredicate.class);

        bind(CachingFileStoreFactory.class);
    }

}
