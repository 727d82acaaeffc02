/*
 * Adds CacheHandler to the HttpServiceContract bindings and CacheRouteConfigurer to the
 * ServerConfigurer bindings through ExtensionBinder.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.AbstractModule;

public class CacheModule extends AbstractModule {

    @Override
    protected void configure() {
        ExtensionBinder.setBinder(binder(), HttpServiceContract.class).addBinding().to(CacheHandler.class);
        ExtensionBinder.setBinder(binder(), ServerConfigurer.class).addBinding().to(CacheRouteConfigurer.class);
    }

}
