package com.torronix.enterprise.buildcachenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.ratpack.filestore.api.FileStore;
import com.torronix.enterprise.ratpack.filestore.api.StoreWrapper;

import java.util.Optional;

/**
 * Only usable when metrics are configured; isSupported reports this.
 */
@Singleton
public class MeteredCatalogFileStoreFactory implements StoreWrapper {
    private final Optional<MetricsConfig> metricsConfig;

    @Inject
    public MeteredCatalogFileStoreFactory(Optional<MetricsConfig> metricsConfig) {
        this.metricsConfig = metricsConfig;
    }

    /**
     * Throws NoSuchElementException if metrics are absent, so callers must check isSupported
     * first.
     */
    public MeteredCatalogFileStore createCatalogStore(FileStore fileStore) {
        return new MeteredCatalogFileStore(fileStore, metricsConfig.orElseThrow().getMeterRegistry());
    }

    @Override
    public boolean isSupported() {
        return metricsConfig.isPresent();
    }

    @Override
    public FileStore wrap(FileStore fileStore) {
        return createCatalogStore(fileStore);
    }
}
