/*
 * Installs the cache module and binds the resolver and the handler used for client address
 * resolution.
 */
package com.torronix.enterprise.edgenode;

public final class ClientAddressModule extends BaseModule {

    @Override
    protected void configure() {
        install(new CacheModule2());
        bind(ClientIpResolver.class);
        bind(ClientAddressHandler.class);
    }

}
