/*
 * Answers the controller's sign-in callback by checking that the instance id it names matches this
 * node's NodeInstanceId. The endpoint needs no session token. A matching id marks the request
 * authenticated and is accepted; any other id is logged and rejected.
 */
package com.torronix.buildcache.common.node.controller.session;

import com.google.inject.Inject;
import com.torronix.buildcache.rpc.controller2node.Endpoints;
import com.torronix.buildcache.rpc.controller2node.SignInCallbackV2;
import com.torronix.endpoint.auth.AuthDeclaration;
import com.torronix.enterprise.app.rpc.server.RpcAuthRequirement;
import com.torronix.enterprise.buildcachenode.ControllerRequestHandler;
import com.torronix.enterprise.buildcachenode.NodeInstanceId;
import com.torronix.enterprise.buildcachenode.SessionToken;
import com.torronix.enterprise.edgenode.MaybeNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Promise;
import ratpack.handling.Context;

final class SignInCallbackHandler
    extends ControllerRequestHandler<SignInCallbackV2.SignInCallbackV2Request, SignInCallbackV2.SignInCallbackV2Response> {
    private static final Logger LOG = LoggerFactory.getLogger(SignInCallbackHandler.class);
    private final NodeInstanceId instanceIdentity;

    @Inject
    public SignInCallbackHandler(NodeInstanceId instanceId) {
        super(Endpoints.SIGN_IN_CALLBACK);
        this.instanceIdentity = instanceId;
    }

    @Override
    public RpcAuthRequirement<SessionToken> authRequirement() {
        // Requests reach handle without any session token check, so the instance id comparison is
        // the only gate.
        return RpcAuthRequirement.noAuth();
    }

    @Override
    public Promise<SignInCallbackV2.SignInCallbackV2Response> handle(
        Context ctx,
        SignInCallbackV2.SignInCallbackV2Request request,
        @MaybeNull SessionToken sessionToken
    ) {
        // The request is declared unauthenticated first so a rejected callback keeps that status;
        // only a matching id upgrades it below.
        AuthDeclaration.UNAUTHENTICATED.register(ctx);

        if (request.instanceId.equals(instanceIdentity.id)) {
            AuthDeclaration.AUTHENTICATED.register(ctx);
            return Promise.value(SignInCallbackV2.SignInCallbackV2Response.accept());
        }
        // The rejected id is logged at info level, and the response still completes normally with
        // a reject value rather than an error.
        LOG.info("Sign-in callback with bad instance-id {}", request.instanceId);
        return Promise.value(SignInCallbackV2.SignInCallbackV2Response.reject());
    }
}
