/*
 * Installs the session bindings and binds the node-to-node API registry.
 */
package com.torronix.enterprise.edgenode;

public final class Node2NodeModule extends BaseModule {

    @Override
    protected void configure() {
        install(new SessionModule2());
        bind(Node2NodeApiService.class);
    }
}
