/*
 * Holds the gRPC Context keys under which the edge node's cache-node type and a session string are
 * stored.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.buildcachenode.CacheNodeType;

import io.grpc.Context;

public class EdgeNodeContext {

    public static final Context.Key<CacheNodeType> EDGE_NODE_KEY = Context.key("ctx-edge-node-key");
    public static final Context.Key<String> SESSION_KEY = Context.key("ctx-edge-node-session-key");

    private EdgeNodeContext() {
    }

}
