/*
 * Assembles the file store's Guice bindings by installing the location, store, backing,
 * maintenance, locking, cache, catalog, authorization and eviction modules. It adds its own
 * service start order and CatalogStore binding. The store that FileStoreModule receives is built
 * by DefaultFileStoreProvider, which layers three decorators over the backing store.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.google.inject.multibindings.Multibinder;
import com.torronix.enterprise.java.storage.StorageSize;
import com.torronix.enterprise.ratpack.filestore.core.guice.FilesystemBackingH2CatalogSameDirConfig;

import java.nio.file.Files;
import java.time.Duration;
import java.time.Instant;
import java.util.List;
import java.util.Optional;

import ratpack.exec.Blocking;
import ratpack.exec.Promise;
import ratpack.service.ServiceDependencies;

public final class FileStoreServicesModule extends BaseModule {

    @Override
    protected void configure() {
        install(new H2LocationModule());
        install(new FileStoreModule(DefaultFileStoreProvider.class));
        install(new FileSystemBackingModule());
        install(new FileStoreMaintenanceModule());

        install(new EntryLockModule());
        install(new CacheModule2());
        install(new H2CatalogModule());

        install(new EdgeAuthorizerModule());
        install(new FileStoreModule2());
        install(new EvictionModule2());
        install(new AgeBasedEvictionModule());

        // Adds an entry to the Ratpack service dependency set. It makes IndexFileMigrationService
        // depend on DatabaseShutdownService, so DatabaseShutdownService starts first and stops
        // after it.
        Multibinder.newSetBinder(binder(), ServiceDependencies.class)
                .addBinding().toInstance((ServiceDependencies) dependencies ->
                        dependencies.dependsOn(
                                IndexFileMigrationService.class,
                                DatabaseShutdownService.class
                        )
                );
    }

    /**
     * The figures the status push reads of this store: the size of the volume its cache directory is
     * on, and the catalog's least recent access (the H2 catalog's query).
     */
    @Provides
    @Singleton
    static CatalogStore provideCatalogStore(FilesystemBackingH2CatalogSameDirConfig directory, CatalogDao catalog) {
        return new CatalogStore() {
            @Override
            public Promise<Optional<StorageSize>> volumeSize() {
                // Files.getFileStore and getTotalSpace do file-system I/O, so they run on a
                // blocking thread rather than the event loop. The figure is the whole volume's
                // total space, not its free space. The Optional is never empty, and an IOException
                // fails the promise instead.
                return Blocking.get(() -> Optional.of(StorageSize.ofBytes(Files.getFileStore(directory.getCacheDirectory()).getTotalSpace())));
            }

            @Override
            public Promise<Optional<Instant>> leastRecentAccess(Duration maxAge) {
                // maxAge is handed to the catalog unchanged, and its promise is returned as is.
                return catalog.probe(maxAge);
            }
        };
    }

    @Singleton
    public static class DefaultFileStoreProvider extends DecoratingFileStoreProvider {

        @Inject
        public DefaultFileStoreProvider(
                @BackingFileStore EntryStore fileStore,
                LifecycleFileStoreDecorator lifecycleFileStoreDecorator,
                CatalogMeteredFileStoreFactory metricsFileStoreDecorator,
                MaintenanceAwareFileStoreDecorator maintenanceAwareFileStoreDecorator
        ) {
            // The list is passed to DecoratingFileStoreProvider in this order, so reordering it
            // changes how the maintenance fallback, catalog metrics and lifecycle guard nest
            // around the backing store.
            super(
                    fileStore,
                    List.of(
                            maintenanceAwareFileStoreDecorator,
                            metricsFileStoreDecorator,
                            lifecycleFileStoreDecorator
                    )
            );
        }

    }

}
