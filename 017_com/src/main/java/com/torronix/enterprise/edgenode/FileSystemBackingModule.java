/*
 * Guice wiring for the filesystem backing. It requires the location config, binds the backing
 * config and installs supporting modules. FileSystemBacking is bound under both the wildcard
 * generic key and the raw BackingStore key. Single FileStoreDir and EntryFactory instances are
 * provided, built from the configuration.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.google.inject.TypeLiteral;
import com.torronix.enterprise.ratpack.filestore.api.FileSystemBackingLocationConfig;
import com.torronix.enterprise.ratpack.filestore.framework.backing.filesystembacking.FileSystemBackingConfig;

import io.netty.buffer.ByteBufAllocator;

import java.time.Clock;

public class FileSystemBackingModule extends BaseModule {

    /**
     * Binds both the wildcard generic type and the raw BackingStore type to the same backing.
     */
    private static final TypeLiteral<BackingStore<? extends StoreEntry>> ENTRY_STORE_TYPE = new TypeLiteral<>() {};

    @Override
    protected void configure() {
        // Creating the injector fails unless another module binds the location config.
        requireBinding(FileSystemBackingLocationConfig.class);
        ConfigValue.bindConfig(binder(), FileSystemBackingConfig.class);

        install(new CacheModule2());
        install(new ExecutionCoreModule());

        bind(StoreDirectoryService.class);

        // FileSystemBacking is marked @Singleton, so this key and the raw key below both resolve
        // to the same instance.
        bind(ENTRY_STORE_TYPE).to(FileSystemBacking.class);
        bind(BackingStore.class).to(FileSystemBacking.class);
        bind(EntryLister.class);

        // StoreEntryFactory requests resolve to the singleton built by provideEntryFactory.
        bind(StoreEntryFactory.class).to(EntryFactory.class);
    }

    @Singleton
    @Provides
    FileStoreDir provideFileStoreDir(FileSystemBackingLocationConfig fsBackingLocationConfig) {
        // One FileStoreDir instance serves the whole injector, so every component resolves paths
        // against the same configured location.
        return new FileStoreDir(fsBackingLocationConfig.getLocation());
    }

    @Singleton
    @Provides
    EntryFactory provideEntryFactory(
        FileStoreDir fileSystemFileStoreDir,
        FileSystemBackingConfig backingConfig,
        CacheFactory cacheFactory,
        Clock clock,
        ByteBufAllocator byteBufAllocator
    ) {
        // The path cache size comes from the backing config; the other dependencies are passed
        // through unchanged.
        return new EntryFactory(fileSystemFileStoreDir, cacheFactory, backingConfig.getPathCacheMaxSize(), clock, byteBufAllocator);
    }
}
