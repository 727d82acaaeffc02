package com.torronix.enterprise.ratpack.filestore.core.eviction;

import com.google.inject.multibindings.OptionalBinder;
import com.torronix.enterprise.buildcachenode.BaseModule;

/**
 * Replaces the default no-op eviction metrics listener with the Micrometer implementation.
 */
public class MicrometerEvictionModule extends BaseModule {

    @Override
    protected void configure() {
        OptionalBinder.newOptionalBinder(binder(), EvictionMetricsListener.class).setBinding().to(MicrometerEvictionMetrics.class);
    }

}
