package com.torronix.buildcache.rpc.controller2node;

import com.torronix.enterprise.buildcachenode.RpcDescriptor;

/**
 * An endpoint of the node that the controller calls, under the node's controller API path (the
 * path {@code ControllerApiServer} serves).
 */
public abstract class RpcEndpoint<REQ, RES> extends RpcDescriptor<REQ, RES> {

    public static final String CONTROLLER_API_PATH = "cache-node/controller-api";

    protected RpcEndpoint(String path) {
        super(CONTROLLER_API_PATH, path);
    }
}
