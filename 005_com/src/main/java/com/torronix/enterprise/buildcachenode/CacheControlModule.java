/*
 * Binds CacheControlHandler in Guice; its @Singleton annotation makes that binding one shared
 * instance.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.AbstractModule;

public class CacheControlModule extends AbstractModule {

    @Override
    protected void configure() {
        bind(CacheControlHandler.class);
    }
}
