/*
 * Assembles a filesystem-backed file store with an H2 catalog from location config, the binding
 * module fed with DecoratorChainProvider, filesystem backing and purge, H2 and legacy index-file
 * catalog modules, and eviction modules. It also registers a service dependency so
 * IndexFileMigrationService starts after H2Setup. The store exposed as FileStore is the base store
 * wrapped by the fallback, metered-catalog and locking factories in that order, each only when it
 * reports support. After that comes the optional metrics wrapper from FileStoreBindingModule.
 */
package com.torronix.enterprise.ratpack.filestore.core.guice;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.google.inject.multibindings.Multibinder;
import com.torronix.enterprise.buildcachenode.BaseModule;
import com.torronix.enterprise.buildcachenode.FallbackFileStoreFactory;
import com.torronix.enterprise.buildcachenode.LockingFileStoreFactory;
import com.torronix.enterprise.buildcachenode.MeteredCatalogFileStoreFactory;
import com.torronix.enterprise.buildcachenode.ReadOnlyFlagModule;
import com.torronix.enterprise.ratpack.filestore.api.FileStore;
import com.torronix.enterprise.ratpack.filestore.core.eviction.AgeBasedEvictionModule;
import com.torronix.enterprise.ratpack.filestore.core.eviction.EvictionModule;
import com.torronix.enterprise.ratpack.filestore.framework.backing.filesystembacking.FileSystemBackingLocationModule;
import com.torronix.enterprise.ratpack.filestore.framework.backing.filesystembacking.FileSystemBackingModule;
import com.torronix.enterprise.ratpack.filestore.framework.backing.filesystembacking.FileSystemBackingPurgeModule;
import com.torronix.enterprise.ratpack.filestore.framework.backing.filesystembacking.FileSystemStoreModule;
import com.torronix.enterprise.ratpack.filestore.framework.catalog.database.h2.H2CatalogModule;
import com.torronix.enterprise.ratpack.filestore.framework.catalog.indexfile.IndexFileMigrationService;
import com.torronix.enterprise.ratpack.filestore.framework.catalog.indexfile.LegacyIndexFileModule;
import com.torronix.h2.H2Setup;

import java.util.List;

import ratpack.service.ServiceDependencies;

public final class FileStoreModule extends BaseModule {

    @Override
    protected void configure() {
        install(new LocationConfigModule());
        // DecoratorChainProvider becomes the ProvidedFileStore provider, so its wrapper chain is
        // what the unannotated FileStore exposes.
        install(new FileStoreBindingModule(DecoratorChainProvider.class));
        install(new FileSystemBackingLocationModule());
        install(new ReadOnlyFlagModule());
        install(new FileSystemStoreModule());
        install(new FileSystemBackingModule());
        install(new H2CatalogModule());
        install(new LegacyIndexFileModule());
        install(new FileSystemBackingPurgeModule());
        install(new EvictionModule());
        install(new AgeBasedEvictionModule());

        // IndexFileMigrationService depends on H2Setup
        Multibinder.newSetBinder(binder(), ServiceDependencies.class)
                .addBinding()
                .toInstance(spec -> spec.dependsOn(
                                                IndexFileMigrationService.class,
                                                H2Setup.class
                                        )
                );
    }

    @Singleton
    public static class DecoratorChainProvider extends DecoratingFileStoreProvider {

        @Inject
        public DecoratorChainProvider(
                @BaseFileStore FileStore fileStore,
                LockingFileStoreFactory lifecycleFileStoreDecorator,
                MeteredCatalogFileStoreFactory metricsFileStoreDecorator,
                FallbackFileStoreFactory maintenanceAwareFileStoreDecorator
        ) {
            // A wrapper whose isSupported is false is skipped, so the chain may hold fewer than
            // three wrappers.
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
