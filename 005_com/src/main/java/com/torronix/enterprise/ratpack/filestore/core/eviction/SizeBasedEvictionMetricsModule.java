/*
 * Makes the Dropwizard size-based metrics both the eviction metrics listener and a metrics
 * contributor, so the class that receives eviction calls also publishes them.
 */
package com.torronix.enterprise.ratpack.filestore.core.eviction;

import com.google.inject.multibindings.OptionalBinder;
import com.torronix.enterprise.buildcachenode.BaseModule;
import com.torronix.enterprise.buildcachenode.MetricsContributor;

public class SizeBasedEvictionMetricsModule extends BaseModule {

    @Override
    protected void configure() {
        MetricsContributor.bindContributor(binder(), SizeBasedEvictionMetrics.class);
        OptionalBinder.newOptionalBinder(binder(), EvictionMetricsListener.class).setBinding().to(SizeBasedEvictionMetrics.class);
    }

}
