package com.torronix.enterprise.buildcachenode;

/**
 * The core bindings that the node's modules install first: where the edge node's modules install
 * its CoreModule (the default application config), the node's install this one.
 */
public final class CryptoModule extends BaseModule {

    @Override
    protected void configure() {
        install(new com.torronix.enterprise.edgenode.CoreModule());
    }
}
