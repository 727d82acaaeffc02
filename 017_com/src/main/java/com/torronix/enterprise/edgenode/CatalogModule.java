package com.torronix.enterprise.edgenode;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.google.inject.TypeLiteral;
import com.torronix.enterprise.ratpack.filestore.api.CatalogLockConfig;
import com.torronix.enterprise.ratpack.filestore.api.LruConfig;
import com.torronix.enterprise.ratpack.filestore.framework.catalog.access.StoreEntryAccessTimeListener;

import io.micrometer.prometheusmetrics.PrometheusMeterRegistry;

import ratpack.util.Types;

/**
 * Guice module for the entry catalog: binds LRU and lock config, catalog event listener sets, and
 * routes every catalog type to one TimedEntryStore singleton.
 */
public class CatalogModule extends AbstractModule {

    /**
     * Public wildcard key so injection points can ask for EntryCatalog<? extends StoreEntry>.
     */
    @SuppressWarnings("TypeParameterUnusedInFormals")
    public static final TypeLiteral<EntryCatalog<? extends StoreEntry>> catalogType = new TypeLiteral<>() { };
    @SuppressWarnings("TypeParameterUnusedInFormals")
    private static final TypeLiteral<EntryCatalog<StoreEntry>> catalogTypeInternal = new TypeLiteral<>() { };

    public enum Mode {
        FILESTORE,
        MIGRATION
    }

    @Override
    protected void configure() {
        ConfigValue.bindConfig(binder(), LruConfig.class);
        ConfigValue.bindConfig(binder(), CatalogLockConfig.class);

        install(new EventModule());
        install(new FileStoreModule2());

        // The store catalog is the qualified catalog implementation that provideCatalog wraps; it
        // conflicts with any other module that binds the same qualified type.
        bind(StoreCatalog.class);
        bind(FileStoreModule2.CATALOG_TYPE).annotatedWith(CatalogBinding.class)
            .to(StoreCatalog.class);

        // Fails injector creation unless a TimedEntryStore binding exists.
        requireBinding(TimedEntryStore.class);

        // Defaults to PASSTHROUGH when no other AccessTimeCalculator is bound.
        OptionalBindings.setDefaultInstance(binder(), AccessTimeCalculator.class, AccessTimeCalculator.IDENTITY);
        bind(DatabaseLockManager.class);
        bind(StoreEntryAccessTimeListener.class);
        bind(StoreEntryAccessTimeService.class);
        bind(EntryAccessPolicy.class).to(StoreEntryAccessTimeListener.class);
        // The wildcard, concrete-generic, raw TimedEntryStore and raw Catalog keys all resolve
        // to the single provideCatalog instance.
        bind(catalogType).to(new TypeLiteral<TimedEntryStore<StoreEntry>>() { });
        bind(catalogTypeInternal).to(new TypeLiteral<TimedEntryStore<StoreEntry>>() { });
        bind(TimedEntryStore.class).to(new TypeLiteral<TimedEntryStore<StoreEntry>>() { });
        bind(EntryCatalog.class).to(TimedEntryStore.class);

        // define Catalog events
        ExecutionEvent.declareListenerSet(binder(), StartedEvictingEvent.class);
        ExecutionEvent.declareListenerSet(binder(), FinishedEvictingEvent.class);
        ExecutionEvent.declareListenerSet(binder(), StartedLruLookupEvent.class);
        ExecutionEvent.declareListenerSet(binder(), FinishedLruLookupEvent.class);

    }

    @SuppressWarnings("TypeParameterUnusedInFormals")
    @Provides
    @Singleton
    TimedEntryStore<StoreEntry> provideCatalog(@CatalogBinding EntryCatalog<? extends StoreEntry> databaseCatalog,
                                                   EventDispatcher eventDispatcher,
                                                   PrometheusMeterRegistry registry) {
        // The @CatalogBinding catalog is cast from the wildcard type so the service can be typed
        // on StoreEntry.
        return new TimedEntryStore<>(Types.cast(databaseCatalog),  eventDispatcher, registry);
    }

    @Provides
    @Singleton
    CatalogMetrics provideMetrics(PrometheusMeterRegistry registry) {
        return new CatalogMetrics(registry);
    }
}
