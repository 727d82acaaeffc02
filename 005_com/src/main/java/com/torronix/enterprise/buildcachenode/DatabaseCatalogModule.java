/*
 * Guice wiring that installs the shared catalog module, serves DistributedDatabaseCatalog wherever
 * a @CatalogBinding catalog is injected, and supplies the CatalogMetrics instance that the catalog
 * records resync timings into.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.Provides;
import com.google.inject.Singleton;

import io.micrometer.prometheusmetrics.PrometheusMeterRegistry;

public class DatabaseCatalogModule extends BaseModule {

    @Override
    protected void configure() {
        install(new FileStoreCatalogModule());
        bind(DistributedDatabaseCatalog.class);
        bind(FileStoreCatalogModule.CATALOG_TYPE).annotatedWith(CatalogBinding.class).to(DistributedDatabaseCatalog.class);
    }

    /**
     * Singleton, so every injection point shares one CatalogMetrics and its timer.
     */
    @Provides @Singleton
    public CatalogMetrics provideCatalogMetrics(PrometheusMeterRegistry meterRegistry) {
        return new CatalogMetrics(meterRegistry);
    }
}
