package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.app.rpc.server.RpcEndpoint;

/**
 * The node-to-node API server: the sessions of child nodes, their sign-in (checked by the bound
 * NodeAuthenticator) and the route action.
 */
public final class RpcModule extends BaseModule {

    @Override
    protected void configure() {
        bind(NodeApiServer.class);
        bind(NodeSessionManager.class);
        requireBinding(NodeAuthenticator.class);
        RpcEndpoint.bindEndpoints(binder(), AbstractNodeEndpoint.class, NodeSignInHandler.class);
    }
}
