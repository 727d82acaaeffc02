/*
 * Guice module that installs the modules the authorizer relies on and binds the node auth config.
 * It exposes Authorizer2 as a CachingAuthorizer wrapped around AuthServiceClient.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.torronix.buildcache.common.node.auth.BuildCacheNodeAuthConfig;
import com.torronix.buildcache.common.node.controller.client.ControllerClientModule;

import java.time.Clock;

public final class EdgeAuthorizerModule extends BaseModule {

    @Override
    protected void configure() {
        install(new CacheModule2());
        install(new ClockModule());
        install(new ConfigModule());
        install(new ExecutionCoreModule());
        install(new EventModule());
        install(new ControllerClientModule());

        ConfigValue.bindConfig(binder(), BuildCacheNodeAuthConfig.class);

        install(new EdgeSessionModule());
        // Bound directly; the provider below wraps it in a cache.
        bind(AuthServiceClient.class);
    }

    /**
     * Singleton, so every Authorizer2 injection shares one CachingAuthorizer and therefore one
     * pair of caches.
     */
    @Provides
    @Singleton
    public Authorizer2 provideAuthorizer(AuthServiceClient delegate, Clock clock, CacheFactory cacheFactory) {
        return new CachingAuthorizer(delegate, clock, cacheFactory);
    }

}
