/*
 * Adds BuildCacheHandler to the set of annotated services and CacheRouteRegistrar to the set of
 * server configurers.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.AbstractModule;

public class BuildCacheHandlerModule extends AbstractModule {

    @Override
    protected void configure() {
        InjectableSet.bindImplementations(
                binder(),
                AnnotatedService.class
        ).addBinding().to(BuildCacheHandler.class);
        InjectableSet.bindImplementations(
                binder(),
                ServerConfigurer.class)
            .addBinding().to(CacheRouteRegistrar.class);
    }

}
