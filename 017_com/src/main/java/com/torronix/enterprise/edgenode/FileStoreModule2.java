/*
 * Guice wiring for the file store catalog. It binds the LRU and lock configs, installs event
 * support, and routes every catalog key to one TimedEntryStore<StoreEntry> wrapped around the
 * catalog bound under @CatalogBinding. It also binds DatabaseLock, the access time listener and
 * its startup service, and sets IDENTITY as the default AccessTimeCalculator. Finally it declares
 * listener sets for the eviction and LRU lookup start and finish events, and provides a
 * CatalogMetrics singleton.
 */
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

public class FileStoreModule2 extends BaseModule {

    public enum StoreType {FILESTORE, MIGRATION}
    public static final TypeLiteral<EntryCatalog<? extends StoreEntry>> CATALOG_TYPE = new TypeLiteral<EntryCatalog<? extends StoreEntry>>() {};
    private static final TypeLiteral<EntryCatalog<StoreEntry>> EXACT_CATALOG_TYPE = new TypeLiteral<EntryCatalog<StoreEntry>>() {};

    @Override
    protected void configure() {
        ConfigValue.bindConfig(binder(), LruConfig.class);
        ConfigValue.bindConfig(binder(), CatalogLockConfig.class);
        install(new EventModule());

        // Guice fails to build the injector unless TimedEntryStore is bound; the bind further down
        // supplies that binding.
        requireBinding(TimedEntryStore.class);

        OptionalBindings.setDefaultInstance(binder(), AccessTimeCalculator.class, AccessTimeCalculator.IDENTITY);

        bind(DatabaseLock.class);
        bind(StoreEntryAccessTimeListener.class);
        bind(StoreEntryAccessTimeService.class);

        // The same StoreEntryAccessTimeListener binding also serves EntryAccessPolicy.
        bind(EntryAccessPolicy.class).to(StoreEntryAccessTimeListener.class);

        // The wildcard key and the exact generic key both resolve to the single provided
        // TimedEntryStore, so users of either key share one instance.
        bind(CATALOG_TYPE).to(new TypeLiteral<TimedEntryStore<StoreEntry>>() {});
        bind(EXACT_CATALOG_TYPE).to(new TypeLiteral<TimedEntryStore<StoreEntry>>() {});


        bind(TimedEntryStore.class).to(new TypeLiteral<TimedEntryStore<StoreEntry>>() {});
        // The raw EntryCatalog key chains through TimedEntryStore to the same provided instance.
        bind(EntryCatalog.class).to(TimedEntryStore.class);

        ExecutionEvent.declareListenerSet(binder(), StartedEvictingEvent.class);
        ExecutionEvent.declareListenerSet(binder(), FinishedEvictingEvent.class);
        ExecutionEvent.declareListenerSet(binder(), StartedLruLookupEvent.class);
        ExecutionEvent.declareListenerSet(binder(), FinishedLruLookupEvent.class);
    }

    @Provides
    @Singleton
    TimedEntryStore<StoreEntry> provideMeteredCatalog(@CatalogBinding EntryCatalog<? extends StoreEntry> catalog, EventDispatcher eventDispatcher, PrometheusMeterRegistry meterRegistry) {
        // The raw cast lets a catalog of any StoreEntry subtype be wrapped as
        // TimedEntryStore<StoreEntry>. The cast is unchecked.
        return new TimedEntryStore<>((EntryCatalog) Types.cast(catalog), eventDispatcher, meterRegistry);
    }

    @Provides
    @Singleton
    CatalogMetrics provideCatalogMetrics(PrometheusMeterRegistry registry) {
        return new CatalogMetrics(registry);
    }

}
