package com.torronix.enterprise.ratpack.filestore.core.eviction;

import com.torronix.enterprise.buildcachenode.BaseModule;
import com.torronix.enterprise.buildcachenode.MetricsContributor;

/**
 * Binds the startup service and registers the entry age histogram as a metrics contributor, so its
 * histogram can be published.
 */
public class EvictionStartupModule extends BaseModule {

    @Override
    protected void configure() {
        bind(EvictionStartupService.class);
        MetricsContributor.bindContributor(binder(), EntryAgeHistogram.class);
    }

}
