package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.app.rpc.server.RpcEndpoint;

/**
 * An endpoint of the node-to-node API; its calls carry the session of the child node.
 */
public abstract class AbstractNodeEndpoint<REQ, RES> extends RpcEndpoint<REQ, RES, NodeSession> {

    protected AbstractNodeEndpoint(RpcDescriptor<REQ, RES> descriptor) {
        super(descriptor);
    }
}
