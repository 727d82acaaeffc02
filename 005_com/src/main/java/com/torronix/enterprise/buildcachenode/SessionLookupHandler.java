/*
 * Turns the controller's sign-out request into a NodeSessionManager sign-out for the node key the
 * request names. The result of the sign-out is then wrapped in the response.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.buildcache.rpc.controller2node.Endpoints;
import com.torronix.buildcache.rpc.controller2node.SignOutNodeV1;

import ratpack.exec.Promise;
import ratpack.handling.Context;

/**
 * The controller's sign-out-node call: ends the session of the child node it names.
 */
@Singleton
final class SessionLookupHandler extends ControllerRequestHandler<SignOutNodeV1.SignOutNodeV1Request, SignOutNodeV1.SignOutNodeV1Response> {

    private final NodeSessionManager sessionManager;

    @Inject
    SessionLookupHandler(NodeSessionManager sessionManager) {
        // Passes the sign-out-node endpoint to the base handler.
        super(Endpoints.SIGN_OUT_NODE);
        this.sessionManager = sessionManager;
    }

    @Override
    public Promise<SignOutNodeV1.SignOutNodeV1Response> handle(Context ctx, SignOutNodeV1.SignOutNodeV1Request request, @Nullable2 SessionToken sessionToken) {
        // The session token is not read here. The node is chosen only by the request's key,
        // converted through CacheNodeType.of, and the response is built from whatever the sign-out
        // promise yields.
        return sessionManager.signOut(CacheNodeType.of(request.key)).map(SignOutNodeV1.SignOutNodeV1Response::new);
    }
}
