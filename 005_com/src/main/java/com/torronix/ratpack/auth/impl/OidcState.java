package com.torronix.ratpack.auth.impl;

import com.google.common.annotations.VisibleForTesting;
import com.torronix.d.c;
import com.torronix.d.d;

import java.io.Serializable;

import ratpack.handling.Context;
import ratpack.handling.RequestId;

/**
 * State sent to the oidc provider recording where to go back to.
 */
@d
@c
public final class OidcState implements Serializable {

    /**
     * Correlates a login flow with the request that started it.
     */
    @VisibleForTesting
    public final RequestId requestId;

    /**
     * Full request URI, including any query string, so the user can be sent back to exactly what
     * they asked for after login.
     */
    final String attemptedPath;

    public OidcState(RequestId requestId, String attemptedPath) {
        this.requestId = requestId;
        this.attemptedPath = attemptedPath;
    }

    /**
     * Captures the current request's id and URI. It expects a RequestId to be registered in the
     * context.
     */
    static OidcState of(Context ctx) {
        String attemptedPath = ctx.getRequest().getUri();
        RequestId requestId = ctx.get(RequestId.class);
        return new OidcState(requestId, attemptedPath);
    }
}
