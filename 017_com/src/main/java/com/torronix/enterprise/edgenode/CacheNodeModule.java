/*
 * Guice module that assembles the edge node. It installs the API, cache, client, logging, control,
 * event and retry modules and binds the auth config. It routes TokenAuthenticator to the caching
 * authenticator, registers that authenticator's health check and binds the permission endpoint. It
 * also wires CacheAccessControl to receive AnonymousAccessEvent and registers AccessLevelEvent as
 * a dispatchable event.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.buildcache.common.node.auth.BuildCacheNodeAuthConfig;

public final class CacheNodeModule extends BaseModule {

    @Override
    protected void configure() {
        install(new ControllerApiModule());
        install(new CacheModule());

        install(new ControllerClientModule());
        install(new LoggingModule());
        install(new NodeControlModule());
        install(new EventModule());
        install(new RetryModule());

        ConfigValue.bindConfig(binder(), BuildCacheNodeAuthConfig.class);
        bind(TokenAuthenticator.class).to(CachingTokenAuthenticator.class);
        HealthCheckProvider.register(binder(), CachingTokenAuthenticator.class);
        RpcEndpoint.bindEndpoints(binder(), ControllerEndpointRequest.class, CacheAccessPermissionHandler.class);

        bind(CacheAccessControl.class);
        ExecutionEvent.bindListener(binder(), AnonymousAccessEvent.class, CacheAccessControl.class);
        ExecutionEvent.bindEvent(binder(), AccessLevelEvent.class);
    }
}
