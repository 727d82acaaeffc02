package com.torronix.enterprise.edgenode;

import com.google.inject.multibindings.OptionalBinder;

/**
 * Overrides the no-op EvictionObserver default with the batch metrics; installing this module is
 * what enables those metrics.
 */
public class BatchEvictionMetricsModule extends BaseModule {

    @Override
    protected void configure() {
        OptionalBinder.newOptionalBinder(binder(), EvictionObserver.class)
                .setBinding()
                .to(BatchEvictionMetrics.class);
    }

}
