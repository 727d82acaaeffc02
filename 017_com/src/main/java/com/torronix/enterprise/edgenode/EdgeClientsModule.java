package com.torronix.enterprise.edgenode;

/**
 * Clients the node uses towards the server and its peers, and the version header it sends.
 */
public final class EdgeClientsModule extends BaseModule {

    @Override
    protected void configure() {
        install(new WebClientModule());
        install(new EdgeNodeHeaderModule());
    }
}
