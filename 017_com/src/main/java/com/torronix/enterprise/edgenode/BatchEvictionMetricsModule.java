package com.torronix.enterprise.edgenode;

import com.google.inject.multibindings.OptionalBinder;

/**
 * Overrides the no-op FileStoreCallbacks default with the batch metrics; installing this module is
 * what enables those metrics.
 */
public class BatchEvictionMetricsModule extends BaseModule {

    @Override
    protected void configure() {
        OptionalBinder.newOptionalBinder(binder(), FileStoreCallbacks.class)
                .setBinding()
                .to(BatchEvictionMetrics.class);
    }

}
