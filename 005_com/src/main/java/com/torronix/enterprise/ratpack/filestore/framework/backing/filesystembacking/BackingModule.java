/*
 * Wires the filesystem store backing into Guice. It binds the backing service, the bucket lister
 * and the store backing, and provides a singleton FileStoreLayout rooted at the configured
 * location. It also provides a singleton StoreEntryFactory built from that layout.
 */
package com.torronix.enterprise.ratpack.filestore.framework.backing.filesystembacking;

import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.google.inject.TypeLiteral;
import com.torronix.enterprise.buildcachenode.CacheModule;
import com.torronix.enterprise.buildcachenode.CacheRegistry;
import com.torronix.enterprise.buildcachenode.ConfigBinder;
import com.torronix.enterprise.buildcachenode.BaseModule;
import com.torronix.enterprise.buildcachenode.DependencyModule;
import com.torronix.enterprise.buildcachenode.StoreBacking;
import com.torronix.enterprise.ratpack.filestore.api.FileSystemBackingLocationConfig;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreContent;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreFactory;

import io.netty.buffer.ByteBufAllocator;

import java.time.Clock;

public class BackingModule extends BaseModule {

    private static final TypeLiteral<StoreBacking<? extends FileStoreContent>> STORE_BACKING_TYPE = new TypeLiteral<StoreBacking<? extends FileStoreContent>>() {};

    @Override
    protected void configure() {
        // The location config is not bound here and must come from another module; the layout
        // provider below depends on it.
        requireBinding(FileSystemBackingLocationConfig.class);
        ConfigBinder.bind(binder(), FileSystemBackingConfig.class);
        install(new CacheModule());
        install(new DependencyModule());

        bind(FileSystemBackingService.class);

        // Both the wildcard generic type and the raw StoreBacking resolve to FileSystemBacking,
        // which is a @Singleton, so either injection point gets the same instance.
        bind(STORE_BACKING_TYPE).to(FileSystemBacking.class);
        bind(StoreBacking.class).to(FileSystemBacking.class);

        bind(BucketLister.class);

        // Links FileStoreFactory to the singleton StoreEntryFactory made by provideEntryFactory,
        // so both names share one object.
        bind(FileStoreFactory.class).to(StoreEntryFactory.class);
    }

    @Singleton
    @Provides
    FileStoreLayout provideLayout(FileSystemBackingLocationConfig fsBackingLocationConfig) {
        return new FileStoreLayout(fsBackingLocationConfig.getLocation());
    }

    @Singleton
    @Provides
    StoreEntryFactory provideEntryFactory(FileStoreLayout fileSystemFileStoreDir, FileSystemBackingConfig backingConfig, CacheRegistry cacheFactory, Clock clock, ByteBufAllocator byteBufAllocator) {
        // The path cache size comes from FileSystemBackingConfig, which ConfigBinder binds in
        // configure.
        return new StoreEntryFactory(fileSystemFileStoreDir, cacheFactory, backingConfig.getPathCacheMaxSize(), clock, byteBufAllocator);
    }
}
