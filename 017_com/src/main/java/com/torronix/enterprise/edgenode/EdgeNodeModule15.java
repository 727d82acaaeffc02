/*
 * Binds EdgeGrpcClients to DefaultGrpcClientFactory after installing the client factory module.
 */
package com.torronix.enterprise.edgenode;

public final class EdgeNodeModule15 extends BaseModule {

    @Override
    protected void configure() {
        install(new ClientFactoryModule());
        bind(DefaultGrpcClientFactory.class);
        bind(EdgeGrpcClients.class).to(DefaultGrpcClientFactory.class);
    }
}
