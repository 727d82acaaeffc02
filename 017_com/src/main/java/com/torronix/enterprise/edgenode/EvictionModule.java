/*
 * Binds the eviction age metric listener and the service that registers it.
 */
package com.torronix.enterprise.edgenode;

public class EvictionModule extends BaseModule {

    @Override
    protected void configure() {
        bind(EvictionAgeMetricListener.class);
        bind(FileStoreEvictionStarter.class);
    }

}
