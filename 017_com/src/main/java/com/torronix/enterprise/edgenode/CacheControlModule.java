/*
 * Guice module that binds CacheControlHandler so it can be injected.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.AbstractModule;

public class CacheControlModule extends AbstractModule {

    @Override
    protected void configure() {
        bind(CacheControlHandler.class);
    }

}
