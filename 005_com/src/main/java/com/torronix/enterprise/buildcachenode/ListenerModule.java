/*
 * Adds CacheMetricsListener to the CacheEntryListener set injected into the cache handler and
 * binds the same class as a MetricsContributor.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.multibindings.Multibinder;

public class ListenerModule extends BaseModule {

    @Override
    protected void configure() {
        install(new ServicesModule());
        Multibinder.newSetBinder(binder(), CacheEntryListener.class)
            .addBinding()
            .to(CacheMetricsListener.class);
        MetricsContributor.bindContributor(binder(), CacheMetricsListener.class);
    }
}
