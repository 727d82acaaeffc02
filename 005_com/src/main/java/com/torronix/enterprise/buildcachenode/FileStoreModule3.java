/*
 * Wires the file store's Guice bindings: configuration classes, core services, the access-time
 * listener, metrics contributors and four event types. Every catalog key requested here, whether
 * the wildcard or exact StoreCatalog literal, the raw StoreCatalog or the raw MeteredCatalog,
 * resolves to one singleton MeteredCatalog<FileStoreContent> that provideStore builds around the
 * @CatalogBinding catalog.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.google.inject.TypeLiteral;
import com.torronix.enterprise.ratpack.filestore.api.CatalogLockConfig;
import com.torronix.enterprise.ratpack.filestore.api.EntryExpiryCheck;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreContent;
import com.torronix.enterprise.ratpack.filestore.api.LruConfig;

import io.micrometer.prometheusmetrics.PrometheusMeterRegistry;

import ratpack.util.Types;

public class FileStoreModule3 extends AbstractModule {

    public static final TypeLiteral<StoreCatalog<? extends FileStoreContent>> CATALOG_TYPE = new TypeLiteral<StoreCatalog<? extends FileStoreContent>>() {};
    private static final TypeLiteral<StoreCatalog<FileStoreContent>> STORE_TYPE = new TypeLiteral<StoreCatalog<FileStoreContent>>() {};

    public enum Mode {
        FILESTORE,
        MIGRATION
    }

    @Override
    protected void configure() {

        ConfigBinder.bindConfig(binder(), LruConfig.class);
        ConfigBinder.bindConfig(binder(), CatalogLockConfig.class);

        install(new CoreServicesModule());

        // Makes injector creation fail if no MeteredCatalog binding exists; the raw MeteredCatalog
        // binding below satisfies it.
        requireBinding(MeteredCatalog.class);

        bind(DatabaseLockManager.class);

        bind(AccessTimeListener.class);
        bind(AccessTimeListenerService.class);
        // The same AccessTimeListener binding also serves callers that ask for EntryExpiryCheck.
        bind(EntryExpiryCheck.class).to(AccessTimeListener.class);

        MetricsContributor.bindContributor(binder(), AccessTimeListener.class);


        bind(CATALOG_TYPE).to(new TypeLiteral<MeteredCatalog<FileStoreContent>>() {});

        bind(STORE_TYPE).to(new TypeLiteral<MeteredCatalog<FileStoreContent>>() {});

        bind(MeteredCatalog.class).to(new TypeLiteral<MeteredCatalog<FileStoreContent>>() {});

        // Raw StoreCatalog chains through the raw MeteredCatalog binding to the typed one, ending
        // at provideStore.
        bind(StoreCatalog.class).to(MeteredCatalog.class);

        MetricsContributor.bindContributor(binder(), MeteredCatalog.class);

        BindingHelper.bindEvent(binder(), EvictionStartedEvent.class);
        BindingHelper.bindEvent(binder(), EvictionFinishedEvent.class);
        BindingHelper.bindEvent(binder(), LruLookupStartedEvent.class);
        BindingHelper.bindEvent(binder(), LruLookupFinishedEvent.class);
    }

    @Provides
    @Singleton
    MeteredCatalog<FileStoreContent> provideStore(
        @CatalogBinding StoreCatalog<? extends FileStoreContent> databaseCatalog,
        EventDispatcher eventDispatcher,
        PrometheusMeterRegistry registry
    ) {
        // The raw cast is needed because the injected catalog has a wildcard element type that
        // MeteredCatalog<FileStoreContent> cannot take directly.
        return new MeteredCatalog<>((StoreCatalog) Types.cast(databaseCatalog), eventDispatcher, registry);
    }

    @Provides
    @Singleton
    AccessTimeMetrics provideStats(
        PrometheusMeterRegistry registry
    ) {
        return new AccessTimeMetrics(registry);
    }
}
