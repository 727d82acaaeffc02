/*
 * Store wrapper that adds per-client store metrics, using the configured client name as the store
 * id tag and the configured registry. It applies only when a MetricsConfig is bound. Calling wrap
 * without one throws from orElseThrow, so callers rely on isSupported first.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.ratpack.filestore.api.FileStore;
import com.torronix.enterprise.ratpack.filestore.api.StoreWrapper;

import java.util.Optional;

@Singleton
public class OptionalMeteredFileStoreFactory implements StoreWrapper {
    private final Optional<MetricsConfig> metricsConfig;

    @Inject
    public OptionalMeteredFileStoreFactory(Optional<MetricsConfig> metricsConfig) {
        this.metricsConfig = metricsConfig;
    }

    public StoreMeteredFileStore createMeteredStore(FileStore fileStore) {
        return new StoreMeteredFileStore(fileStore, metricsConfig.orElseThrow().getClientName(), metricsConfig.orElseThrow().getMeterRegistry());
    }

    @Override
    public boolean isSupported() {
        return metricsConfig.isPresent();
    }

    @Override
    public FileStore wrap(FileStore fileStore) {
        return createMeteredStore(fileStore);
    }
}
