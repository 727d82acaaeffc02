/*
 * Fixes every node endpoint's base path to NODE_API_PATH; subclasses give only their relative
 * path.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.buildcache.rpc.shared.RpcEndpoint;

abstract class NodeApiEndpoint<REQ, RES> extends RpcEndpoint<REQ, RES> {

    NodeApiEndpoint(String path) {
        super(NodeApiEndpoints.NODE_API_PATH, path);
    }
}
