/*
 * Sets up injection for the distributed database catalog. It installs the shared catalog provider
 * bindings, makes DistributedDatabaseCatalog the implementation behind the CatalogBinding
 * qualifier, and provides one CatalogResyncMetrics instance.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.torronix.enterprise.ratpack.filestore.framework.catalog.database.DistributedDatabaseCatalog;

import io.micrometer.prometheusmetrics.PrometheusMeterRegistry;

public class DistributedDatabaseCatalogModule extends BaseModule {

    @Override
    protected void configure() {
        install(new CatalogProviderModule());

        bind(DistributedDatabaseCatalog.class);

        // Requests for the catalog type marked @CatalogBinding resolve through the
        // DistributedDatabaseCatalog binding declared just above.
        bind(CatalogProviderModule.CATALOG_TYPE).annotatedWith(CatalogBinding.class)
            .to(DistributedDatabaseCatalog.class);
    }

    @Provides
    @Singleton
    public CatalogResyncMetrics provideCatalogResyncMetrics(PrometheusMeterRegistry registry) {
        return new CatalogResyncMetrics(registry);
    }

}
