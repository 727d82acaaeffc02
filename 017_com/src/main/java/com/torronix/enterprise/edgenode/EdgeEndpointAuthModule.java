package com.torronix.enterprise.edgenode;

/**
 * Authentication of requests to the node.
 */
public final class EdgeEndpointAuthModule extends BaseModule {

    @Override
    protected void configure() {
        install(new EndpointAuthModule());
    }
}
