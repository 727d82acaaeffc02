/*
 * Guice wiring for the build tool cache interface. It installs the storage, file store, node, key
 * transaction and listener modules, and binds the token resolver, the handler and the access
 * handler. It also registers the two path adapters, which give the "cache" and "cache-maven" route
 * prefixes, and the READ and WRITE transaction types.
 */
package com.torronix.enterprise.buildcachenode;

public final class BuildToolInterfaceModule extends BaseModule {

    @Override
    protected void configure() {
        install(new StorageModule());
        install(new FileStoreModule());
        install(new NodeModule2());
        install(new KeyTransactionAppModule());
        install(new CacheEntryListenerModule());
        install(new ListenerModule());
        bind(AuthTokenResolver.class);
        bind(BuildToolCacheHandler.class);
        bind(AllowAllHandler.class);
        ProjectStoreKeyProvider.bindPlugin(binder()).to(CachePathAdapter.class);
        ProjectStoreKeyProvider.bindPlugin(binder()).to(NativeMavenPathAdapter.class);
        KeyTransactionType.bindKeyTransactionTypes(binder(), BuildToolInterfaceOperation.class);
    }

}
