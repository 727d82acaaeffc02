/*
 * Installs the client address bindings and binds HandlerChainRegistrar for injection.
 */
package com.torronix.enterprise.edgenode;

public final class HandlerChainModule extends BaseModule {

    @Override
    protected void configure() {
        install(new ClientAddressModule());
        bind(HandlerChainRegistrar.class);
    }
}
