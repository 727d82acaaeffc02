/*
 * Wires age-based eviction into injection: binds its configuration, binds the scheduled task, and
 * registers that task as a metrics contributor so its duration timer gets published.
 */
package com.torronix.enterprise.ratpack.filestore.core.eviction;

import com.torronix.enterprise.buildcachenode.BaseModule;
import com.torronix.enterprise.buildcachenode.ConfigBinder;
import com.torronix.enterprise.buildcachenode.MetricsContributor;
import com.torronix.enterprise.ratpack.filestore.api.AgeBasedEvictionConfig;

public class AgeBasedEvictionModule extends BaseModule {

    @Override
    protected void configure() {
        ConfigBinder.bindConfig(binder(), AgeBasedEvictionConfig.class);
        bind(AgeBasedEvictionTask.class);
        MetricsContributor.bindContributor(binder(), AgeBasedEvictionTask.class);
    }

}
