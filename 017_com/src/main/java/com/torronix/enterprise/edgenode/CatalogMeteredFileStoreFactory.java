/*
 * Store decorator that wraps a store in CatalogMeteredFileStore, enabled only when a metrics
 * configuration is bound.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.Optional;

@Singleton
public class CatalogMeteredFileStoreFactory implements StoreDecorator {

    private final Optional<MetricsConfig> metricsConfig;

    @Inject
    public CatalogMeteredFileStoreFactory(Optional<MetricsConfig> metricsConfig) {
        this.metricsConfig = metricsConfig;
    }

    public CatalogMeteredFileStore create(EntryStore fileStore) {
        // Throws NoSuchElementException when no configuration is present, so call it only when
        // isEnabled returns true.
        return new CatalogMeteredFileStore(fileStore, metricsConfig.orElseThrow().getMeterRegistry());
    }

    @Override
    public boolean isEnabled() {
        return metricsConfig.isPresent();
    }

    @Override
    public EntryStore wrap(EntryStore fileStore) {
        return create(fileStore);
    }
}
