/*
 * Handles node-to-node sign-in, which needs no prior session. It first rejects callers whose
 * protocol major version is below the required minimum, then checks the node key and secret with
 * NodeAuthenticator. On success, SessionManager creates a session and its token is returned.
 * Otherwise the authentication failure is mapped to a sign-in failure code. Each response carries
 * this node's own version.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Promise;
import ratpack.handling.Context;

@Singleton
public final class Node2NodeSignInHandler extends AbstractNode2NodeService<SignInEndpoint.Request2, SignInEndpoint.Response2> {

    private static final Logger LOGGER = LoggerFactory.getLogger(Node2NodeSignInHandler.class);

    /**
     * Lowest major protocol version a caller may report and still sign in.
     */
    private static final long MAJOR_VERSION = ProtocolVersions.V14_0_ALIAS.getMajor();

    private final NodeAuthenticator authenticator;
    private final SessionManager sessionManager;
    private final BcnVersion nodeVersion;

    @Inject
    Node2NodeSignInHandler(NodeAuthenticator authenticator, SessionManager sessionManager, NodeVersionHolder nodeVersion) {
        super(Endpoints2.SIGN_IN);
        this.authenticator = authenticator;
        this.sessionManager = sessionManager;
        this.nodeVersion = nodeVersion.getVersion();
    }

    @Override
    public RpcAuthRequirement<SessionToken2> authRequirement() {
        // No session is required, since this endpoint is how a node obtains one.
        return RpcAuthRequirement.noAuth();
    }

    @Override
    public Promise<SignInEndpoint.Response2> handle(Context ctx, SignInEndpoint.Request2 request, SessionToken2 unused) {
        SessionKey nodeKey = SessionKey.of(request.key);
        String secret = request.secret;
        NodeVersion responseVersion = NodeVersion.fromBcnVersion(nodeVersion);

        // Marks the request unauthenticated up front. Only the success path below upgrades it to
        // authenticated.
        AuthDeclaration.UNAUTHENTICATED.declare(ctx);

        LOGGER.info("Node2node sign in request received from: {}", nodeKey);

        // Checked before authentication, so an outdated caller gets UNSUPPORTED_VERSION without
        // its secret being checked. For instance, if MAJOR_VERSION were 14, a caller reporting
        // major 13 would stop here.
        if (request.version.major < MAJOR_VERSION) {
            LOGGER.warn("Node version {} too low for node2node sign-in", request.version);
            return Promise.value(SignInEndpoint.Response2.ofFailure(SignInEndpoint.Response2.SignInFailure.UNSUPPORTED_VERSION, responseVersion));
        }

        // Only NodeAuthResult.OK leads to a session, which stores the caller's reported version.
        // Any other result becomes a failure response through toSignInFailure.
        return authenticator.authenticate(nodeKey, secret).flatMapIf(
                result -> result == NodeAuthResult.OK,
                result -> sessionManager.signIn(nodeKey, request.version.toBcnVersion())
                        .map(token -> SignInEndpoint.Response2.ofSessionToken(token.value, responseVersion))
                        .next(ignored -> AuthDeclaration.AUTHENTICATED.declare(ctx)),
                failure -> Promise.value(SignInEndpoint.Response2.ofFailure(failure.toSignInFailure(), responseVersion))
        );
    }

}
