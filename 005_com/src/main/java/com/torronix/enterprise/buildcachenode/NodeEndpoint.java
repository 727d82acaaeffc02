/*
 * Base for node-to-node endpoints that fixes the shared NODE_PATH base, so each subclass supplies
 * only its own path.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.buildcache.rpc.shared.RpcEndpoint;

abstract class NodeEndpoint<REQ, RES> extends RpcEndpoint<REQ, RES> {
    NodeEndpoint(String path) {
        super(NodeEndpoints.NODE_PATH, path);
    }
}
