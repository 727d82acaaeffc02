/*
 * RPC entry point for controller calls that serves ControllerRequestHandler endpoints under the
 * "cache-node/controller-api" base path, with SessionToken sessions checked by
 * ControllerTokenAuthenticator.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.Singleton;
import com.torronix.enterprise.app.rpc.server.RpcEndpointAction;

@Singleton
public final class ControllerApiServer extends RpcEndpointAction<SessionToken, ControllerRequestHandler<?, ?>, ControllerTokenAuthenticator> {
    @Override
    protected String basePath() {
        return "cache-node/controller-api";
    }
}
