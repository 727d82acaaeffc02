/*
 * Binds CacheGaugeService, which registers the cache gauges when the service starts.
 */
package com.torronix.enterprise.buildcachenode;

public class CacheMetricsModule extends BaseModule {

    @Override
    protected void configure() {
        bind(CacheGaugeService.class);
    }
}
