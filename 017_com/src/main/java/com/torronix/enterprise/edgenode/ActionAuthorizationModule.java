/*
 * Wires action authorization into the injector: installs the modules whose bindings the
 * authorizers need, binds the node auth config, and exposes GrpcActionAuthorizer directly, while
 * any request for an ActionAuthorizer receives one CachingActionAuthorizer that wraps it.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.torronix.buildcache.common.node.auth.BuildCacheNodeAuthConfig;
import com.torronix.buildcache.common.node.controller.client.ControllerClientModule;
import com.torronix.ratpack.retry.RetryModule;

import java.time.Clock;

public final class ActionAuthorizationModule extends BaseModule {

    @Override
    protected void configure() {
        install(new CacheModule2());
        install(new ControllerClientModule());
        install(new ConfigModule());
        install(new EdgeNodeCoreModule());
        install(new EventModule());
        install(new RetryModule());
        ConfigValue.bindConfig(binder(), BuildCacheNodeAuthConfig.class);
        install(new EdgeSessionModule());

        bind(GrpcActionAuthorizer.class);
    }

    @Provides
    @Singleton
    public ActionAuthorizer provideActionAuthorizer(GrpcActionAuthorizer delegate, Clock clock, CacheFactory cacheFactory) {
        return new CachingActionAuthorizer(delegate, clock, cacheFactory);
    }
}
