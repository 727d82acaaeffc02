/*
 * Handles the controller's sign-in callback by checking that the request names this node's
 * instance id. On a match the request context is marked authenticated and success is returned. On
 * a mismatch it stays unauthenticated, the bad id is logged and failure is returned.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.torronix.enterprise.edgenode.SignInCallbackV2.SignInCallbackV2Request;
import com.torronix.enterprise.edgenode.SignInCallbackV2.SignInCallbackV2Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Promise;
import ratpack.handling.Context;

import static com.torronix.enterprise.edgenode.AuthenticationState.AUTHENTICATED;
import static com.torronix.enterprise.edgenode.AuthenticationState.UNAUTHENTICATED;

final class SignInHandler extends ControllerEndpointRequest<SignInCallbackV2Request, SignInCallbackV2Response> {

    private static final Logger LOG = LoggerFactory.getLogger(SignInHandler.class);

    private final NodeInstanceId instanceId;

    @Inject
    public SignInHandler(NodeInstanceId instanceId) {
        super(ControllerRpcRegistry.fetchSettingsRequest);
        this.instanceId = instanceId;
    }

    @Override
    public RpcAuthRequirement<SessionToken> authRequirement() {
        // No prior authentication is required because this callback is itself the step that marks
        // the context authenticated.
        return RpcAuthRequirement.noAuth();
    }

    @Override
    public Promise<SignInCallbackV2Response> handle(Context ctx, SignInCallbackV2Request request, @Nullable SessionToken sessionToken) {
        // The context is marked unauthenticated first, so a failed match still leaves an explicit
        // state; a match then overrides it.
        UNAUTHENTICATED.declare(ctx);

        // The comparison is an exact string match against the injected instance id.
        if (request.instanceId.equals(instanceId.value)) {
            AUTHENTICATED.declare(ctx);
            return Promise.value(SignInCallbackV2Response.success());
        } else {
            LOG.info("Sign-in callback with bad instance-id {}", request.instanceId);

            return Promise.value(SignInCallbackV2Response.failure());
        }
    }
}
