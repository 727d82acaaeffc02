package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.edgenode.EndpointDescriptor;

/**
 * Describes one RPC endpoint of the node API: its path under a base and its request and response
 * types, as the edge node's {@link EndpointDescriptor} does.
 */
public abstract class RpcDescriptor<REQ, RES> extends EndpointDescriptor<REQ, RES> {

    protected RpcDescriptor(String base, String path) {
        super(base, path);
    }

    public boolean isChunked() {
        return false;
    }
}
