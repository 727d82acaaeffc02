/*
 * Wires the entry cache. It requires a config binding from elsewhere, binds the cache interface
 * and the factory, and registers DefaultFileStoreEntryCache as a service.
 */
package com.torronix.enterprise.ratpack.filestore.core.cache;

import com.google.inject.multibindings.Multibinder;
import com.torronix.enterprise.buildcachenode.BaseModule;
import com.torronix.enterprise.buildcachenode.ServiceBindings;

public class FileStoreEntryCacheModule extends BaseModule {
    @Override
    protected void configure() {
        requireBinding(FileStoreEntryCacheConfig.class);
        bind(FileStoreEntryCache.class).to(DefaultFileStoreEntryCache.class);

        bind(EntryPredicate.class).to(DefaultCacheEntryPredicate.class);
        ServiceBindings.addBinding(binder()).to(DefaultFileStoreEntryCache.class);
        // Injecting Set<EntryPredicate> yields both predicates, while a plain EntryPredicate still
        // resolves to the default one.
        Multibinder<EntryPredicate> predicates = Multibinder.newSetBinder(binder(), EntryPredicate.class);
        predicates.addBinding().to(DefaultCacheEntryPredicate.class);
        predicates.addBinding().to(AdditionalCacheEntryPredicate.class);

        bind(CachingFileStoreFactory.class);
    }
}
