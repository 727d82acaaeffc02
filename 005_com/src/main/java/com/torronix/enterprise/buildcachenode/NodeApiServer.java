package com.torronix.enterprise.buildcachenode;

import com.google.inject.Singleton;
import com.torronix.enterprise.app.rpc.server.RpcEndpointAction;

/**
 * Serves the node-to-node endpoints under cache-node/node-2-node-api, with the child nodes'
 * sessions.
 */
@Singleton
public final class NodeApiServer extends RpcEndpointAction<NodeSession, AbstractNodeEndpoint<?, ?>, NodeSessionManager> {
    @Override
    protected String basePath() {
        return NodeEndpoints.NODE_PATH;
    }
}
