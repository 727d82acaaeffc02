package com.torronix.enterprise.edgenode;

/**
 * Authentication of requests to the node.
 */
public final class EdgeNodeModule31 extends BaseModule {

    @Override
    protected void configure() {
        install(new EndpointAuthModule());
    }
}
