/*
 * Serves the node-to-node sign-in, which needs no session because it is how a child node gets one.
 * A request whose major version is too low is refused at once. Otherwise the authenticator checks
 * the key and secret, and only an OK result asks the session manager for a session, whose token is
 * sent back. Every answer, success or failure, carries this node's own version.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.buildcache.rpc.shared.NodeVersion;
import com.torronix.enterprise.app.rpc.server.RpcAuthRequirement;
import com.torronix.enterprise.buildcachenode.SignInEndpoint.SignInRequest;
import com.torronix.enterprise.buildcachenode.SignInEndpoint.SignInResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Promise;
import ratpack.handling.Context;

/**
 * Signs a child node in: nodes older than 14.0 are refused, the key and secret are checked by the
 * authenticator, and only an OK result makes a session.
 */
@Singleton
final class NodeSignInHandler extends AbstractNodeEndpoint<SignInRequest, SignInResponse> {

    private static final Logger LOGGER = LoggerFactory.getLogger(NodeSignInHandler.class);

    private final NodeAuthenticator authenticator;
    private final NodeSessionManager sessionManager;
    /**
     * Taken from the holder once, when the singleton is built, and reported in each response.
     */
    private final Version nodeVersion;

    @Inject
    NodeSignInHandler(NodeAuthenticator authenticator, NodeSessionManager sessionManager, NodeVersionHolder nodeVersion) {
        super(NodeEndpoints.signIn);
        this.authenticator = authenticator;
        this.sessionManager = sessionManager;
        this.nodeVersion = nodeVersion.getVersion();
    }

    @Override
    public RpcAuthRequirement<NodeSession> authRequirement() {
        return RpcAuthRequirement.noAuth();
    }

    @Override
    public Promise<SignInResponse> handle(Context ctx, SignInRequest request, NodeSession unused) {
        CacheNodeType nodeKey = CacheNodeType.of(request.key);
        NodeVersion responseVersion = NodeVersion.from(nodeVersion);
        LOGGER.info("Node2node sign in request received from: {}", nodeKey);
        // Only the major parts are compared, so any minor level of an allowed major passes. A
        // refused node is answered before the authenticator is called.
        if (request.version.major < Versions.V14_0_ALIAS.getMajor()) {
            LOGGER.warn("Node version {} too low for node2node sign-in", request.version);
            return Promise.value(SignInResponse.ofFailure(SignInResponse.SignInFailure.UNSUPPORTED_VERSION, responseVersion));
        }
        // Any result other than OK becomes its matching sign-in failure. A failed authentication
        // promise is not caught here, so it fails the response.
        return authenticator.authenticate(nodeKey, request.secret).flatMapIf(
            result -> result == NodeAuthResult.OK,
            result -> sessionManager.signIn(nodeKey, request.version.toVersion())
                .map(token -> SignInResponse.ofSession(token.value, responseVersion)),
            failure -> Promise.value(SignInResponse.ofFailure(failure.toSignInFailure(), responseVersion))
        );
    }
}
