/*
 * Base type for controller RPC endpoints; it fixes the session type to SessionToken and passes the
 * endpoint descriptor to RpcEndpoint.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.app.rpc.server.RpcEndpoint;

public abstract class ControllerRequestHandler<REQ, RES> extends RpcEndpoint<REQ, RES, SessionToken> {
    protected ControllerRequestHandler(RpcDescriptor<REQ, RES> d) {
        super(d);
    }
}
