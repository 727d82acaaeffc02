package com.torronix.enterprise.edgenode;

/**
 * The gRPC services towards the server and other nodes.
 */
public final class EdgeGrpcServicesModule extends BaseModule {

    @Override
    protected void configure() {
        install(new EdgeNodeServicesModule());
    }
}
