/*
 * Guice module that installs the sub-modules the build tool interface uses, binds the bearer-token
 * cache and the pass-through handler, and adds the "cache" and "cache-maven" path adapters. It
 * supplies fallback AccessControl and ChallengeResponder instances that another module may
 * replace. It also exposes the cache configuration as one singleton BooleanFlag.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Key;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.google.inject.multibindings.OptionalBinder;
import com.torronix.enterprise.buildcachenode.BooleanFlag;
import com.torronix.enterprise.buildcachenode.ControlReference;

public final class BuildToolInterfaceModule extends BaseModule {

    @Override
    protected void configure() {
        install(new ClientAddressModule());
        install(new FileStoreMonitorModule());
        install(new DiskSpaceModule());
        install(new EdgeKeyTransactionModule());
        install(new SessionListenerModule());
        install(new CacheListenerModule());
        bind(AuthorizationCache.class);
        // The routes are served by BuildCacheHandler (BuildCacheHandlerModule); its Ratpack version,
        // BuildToolInterfaceHandler, is not bound.
        bind(PassThroughHandler.class);
        // These two adapters give the route prefixes the handler registers.
        PathAdapter.newBinding(binder()).to(DefaultPathAdapter.class);
        PathAdapter.newBinding(binder()).to(MavenPathAdapter.class);
        KeyTransactionType.bindAll(binder(), InterfaceOperation.class);

        // default bindings for access control and challenge handling, used unless another module
        // sets an actual binding
        OptionalBinder.newOptionalBinder(binder(), AccessControl.class)
            .setDefault().toInstance(AccessControl.ACCEPT_ALL);
        OptionalBinder.newOptionalBinder(binder(), ChallengeResponder.class)
            .setDefault().toInstance(ChallengeResponder.NO_CHALLENGE);
        // Requests for ControlReference<CacheConfig> resolve to the singleton BooleanFlag below,
        // so every consumer reads the same configuration holder.
        bind(new Key<ControlReference<CacheConfig>>() {}).to(new Key<BooleanFlag<CacheConfig>>() {});
    }

    @Provides
    @Singleton
    static BooleanFlag<CacheConfig> provideControlSettings() {
        // The starting value is CacheConfig's default instance.
        return ControlReference.of(BuildableValue.defaultInstance(CacheConfig.class));
    }

}
