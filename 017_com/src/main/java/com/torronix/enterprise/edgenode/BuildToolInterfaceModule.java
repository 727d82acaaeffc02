package com.torronix.enterprise.edgenode;

public final class BuildToolInterfaceModule extends BaseModule {

    @Override
    protected void configure() {
        install(new ClientAddressModule());
        install(new EdgeNodeModule20());
        install(new DiskSpaceModule());
        install(new EdgeNodeModule11());
        install(new SessionListenerModule());
        install(new CacheListenerModule());
        bind(AuthorizationCache.class);
        bind(BuildToolInterfaceHandler.class);
        bind(PassThroughHandler.class);
        // Each binding adds an adapter, and every adapter gets its own route prefix: "cache" and
        // "cache-maven".
        StoreKeyResolver.newBinding(binder()).to(DefaultPathAdapter.class);
        StoreKeyResolver.newBinding(binder()).to(MavenPathAdapter.class);
        KeyTransactionType.bindAll(binder(), InterfaceOperation.class);
    }

}
