/*
 * Handles the controller's sign-out request for a node. The request key is turned into a
 * CacheNodeType, and that node is signed out through the shared session manager. The result of
 * that sign-out is wrapped in the response.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.torronix.buildcache.rpc.controller2node.Endpoints;
import com.torronix.enterprise.buildcachenode.CacheNodeType;
import com.torronix.enterprise.buildcachenode.ControllerRequestHandler;
import com.torronix.enterprise.buildcachenode.SessionToken;
import com.google.inject.Singleton;
import com.torronix.buildcache.rpc.controller2node.SignOutNodeV1.SignOutNodeV1Request;
import com.torronix.buildcache.rpc.controller2node.SignOutNodeV1.SignOutNodeV1Response;
import com.torronix.enterprise.buildcachenode.NodeSessionManager;

import ratpack.exec.Promise;
import ratpack.handling.Context;

@Singleton
final class LookupSessionHandler extends ControllerRequestHandler<SignOutNodeV1Request, SignOutNodeV1Response> {
    private final NodeSessionManager sessionManager;

    @Inject
    LookupSessionHandler(NodeSessionManager sessionManager) {
        super(Endpoints.SIGN_OUT_NODE);
        this.sessionManager = sessionManager;
    }

    @Override
    public Promise<SignOutNodeV1Response> handle(Context ctx, SignOutNodeV1Request request, @Nullable SessionToken sessionToken) {
        // The promise completes only after the session manager finishes the sign-out, and any
        // failure there fails the request.
        return sessionManager.signOut(CacheNodeType.of(request.key))
            .map(SignOutNodeV1Response::new);
    }
}
