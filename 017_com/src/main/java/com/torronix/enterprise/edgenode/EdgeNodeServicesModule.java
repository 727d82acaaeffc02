package com.torronix.enterprise.edgenode;

/**
 * Installs the edge node's controller, endpoint and related modules.
 */
public final class EdgeNodeServicesModule extends BaseModule {

    @Override
    protected void configure() {
        install(new RpcClientModule());
        install(new RpcServerModule());
        install(new ControllerApiModule());
        install(new ControllerClientModule());
        install(new ControllerCheckInModule());
        install(new ControllerEndpointModule());
        install(new CacheServicesModule());
        install(new Node2NodeModule());
        install(new CoreModule());
        bind(NodeAuthenticator.class).to(DefaultNodeAuthenticator.class);
    }

}
