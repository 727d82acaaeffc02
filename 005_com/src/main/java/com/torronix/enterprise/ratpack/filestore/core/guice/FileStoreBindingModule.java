/*
 * Wires the file store graph: installs the core, cache binding and support modules, declares
 * optional and set bindings that other modules may fill, and binds two annotated FileStore
 * singletons. The BaseFileStore store comes from BackingFileStoreProvider; the ProvidedFileStore
 * store comes from the provider class passed in. The unannotated FileStore is that provided store,
 * wrapped once more for metrics when the optional metrics factory is enabled.
 */
package com.torronix.enterprise.ratpack.filestore.core.guice;

import com.google.inject.Provider;
import com.google.inject.Provides;
import com.google.inject.Scopes;
import com.google.inject.Singleton;
import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.multibindings.OptionalBinder;
import com.torronix.enterprise.buildcachenode.BaseModule;
import com.torronix.enterprise.buildcachenode.CacheBindingModule;
import com.torronix.enterprise.buildcachenode.CoreModule;
import com.torronix.enterprise.buildcachenode.FileStoreSupportModule;
import com.torronix.enterprise.buildcachenode.LockingFileStoreFactory;
import com.torronix.enterprise.buildcachenode.MeteredCatalogFileStoreFactory;
import com.torronix.enterprise.buildcachenode.MetricsConfig;
import com.torronix.enterprise.buildcachenode.OptionalMeteredFileStoreFactory;
import com.torronix.enterprise.buildcachenode.SizeProvider;
import com.torronix.enterprise.ratpack.filestore.api.EmptyFileStore;
import com.torronix.enterprise.ratpack.filestore.api.FileStore;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreContent;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreLifecycle;

public class FileStoreBindingModule extends BaseModule {

    /**
     * Provider class for the ProvidedFileStore binding; Guice creates it, so it must be
     * injectable.
     */
    private final Class<? extends Provider<FileStore>> fileStoreProviderClass;

    public FileStoreBindingModule(Class<? extends Provider<FileStore>> fileStoreProviderClass) {
        this.fileStoreProviderClass = fileStoreProviderClass;
    }

    @Override
    protected void configure() {
        install(new CoreModule());
        install(new CacheBindingModule());
        install(new FileStoreSupportModule());

        // Other modules may override this default; without an override, EmptyFileStore resolves to
        // EmptyFileStore.EMPTY.
        OptionalBinder.newOptionalBinder(binder(), EmptyFileStore.class).setDefault().toInstance(EmptyFileStore.EMPTY);
        // Declared with no default, so MetricsConfig is present only where another module sets it.
        OptionalBinder.newOptionalBinder(binder(), MetricsConfig.class);

        // An empty set binding, so a Set of SizeProvider can be injected even when no module
        // contributes one.
        Multibinder.newSetBinder(binder(), SizeProvider.class);

        bind(FileStoreLifecycle.class);
        bind(LockingFileStoreFactory.class);
        bind(MeteredCatalogFileStoreFactory.class);
        bind(OptionalMeteredFileStoreFactory.class);
        // Singleton scope makes the provider's get run once per injector, so the decorator chain
        // and any other user of the base store share one instance.
        bind(FileStore.class).annotatedWith(BaseFileStore.class).toProvider(new TypeLiteral<BackingFileStoreProvider<? extends FileStoreContent>>() {}).in(Scopes.SINGLETON);
        bind(FileStore.class).annotatedWith(ProvidedFileStore.class).toProvider(fileStoreProviderClass).in(Scopes.SINGLETON);
    }

    @Provides
    @Singleton
    static FileStore provideFileStore(@ProvidedFileStore FileStore fileStore, OptionalMeteredFileStoreFactory metricsFileStoreDecorator) {
        // Metering is decided once because this method is a singleton: when enabled, the metered
        // wrapper around the provided store is returned, otherwise the provided store itself.
        return metricsFileStoreDecorator.isEnabled() ?
                metricsFileStoreDecorator.createMeteredStore(fileStore) :
                fileStore;
    }
}
