package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.edgenode.SignOutNode.SignOutNodeRequest;
import com.torronix.enterprise.edgenode.SignOutNode.SignOutNodeResponse;

import ratpack.exec.Promise;
import ratpack.handling.Context;

@Singleton
final class LookupSessionHandler extends ControllerEndpointRequest<SignOutNodeRequest, SignOutNodeResponse> {
    private final SessionManager sessionManager;

    @Inject
    LookupSessionHandler(SessionManager sessionManager) {
        // Registered under purgeRequest although it handles sign-out.
        super(ControllerRpcRegistry.purgeRequest);
        this.sessionManager = sessionManager;
    }

    @Override
    public Promise<SignOutNodeResponse> handle(Context ctx, SignOutNodeRequest request, @Nullable SessionToken sessionToken) {
        return sessionManager.invalidate(SessionKey.of(request.key))
            .map(SignOutNodeResponse::new);
    }
}
