package com.torronix.enterprise.edgenode;

import com.google.inject.AbstractModule;
import com.google.inject.TypeLiteral;
import com.torronix.enterprise.ratpack.filestore.api.CatalogLockConfig;
import com.torronix.enterprise.ratpack.filestore.api.LruConfig;
import com.torronix.enterprise.ratpack.filestore.framework.catalog.access.StoreEntryAccessTimeListener;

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

        bind(DatabaseLockManager.class);
        bind(StoreEntryAccessTimeListener.class);
        bind(StoreEntryAccessTimeService.class);
        bind(EntryAccessPolicy.class).to(StoreEntryAccessTimeListener.class);
        // The wildcard, concrete-generic, raw TimedEntryStore and raw Catalog keys all resolve
        // to the single metered catalog that the installed FileStoreModule2 provides (it also gives
        // the metrics and the access-time default, once).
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
}
