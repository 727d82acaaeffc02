/*
 * Guice module that binds the service registering the cache size gauges.
 */
package com.torronix.enterprise.edgenode;

public class CacheSizeGaugeModule extends BaseModule {
    @Override
    protected void configure() {
        bind(CacheSizeGaugeService.class);
    }
}
