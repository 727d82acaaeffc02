package com.torronix.enterprise.auth.request;

import com.torronix.enterprise.auth.principal.Principal;
import com.torronix.enterprise.buildcachenode.TokenPair;

import java.util.Optional;

import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.handling.Context;

/**
 * Abstraction for both a login session dealing with tokens and identity cookies with the sole purpose of getting hold of a principal
 */
@SuppressWarnings("InterfaceNamingConvention")
interface LoginSessionManager {

    /**
     * Finds current session. If there isn't one but the client has an identity cookie and we can get a session off an auth server with that, we do that.
     */
    Promise<Optional<LoginSession>> findSession(Context ctx, boolean updateLastUsed);

    /**
     * Defaults updateLastUsed to true, so a refreshed session also rewrites the refresh-token
     * cookie.
     */
    default Promise<Optional<LoginSession>> findSession(Context ctx) {
        return findSession(ctx, true);
    }

    /**
     * Resolves to the session principal, or to the current principal when there is no session.
     */
    Promise<Principal> currentPrincipal(Context ctx);

    /**
     * Creates and stores a login session and an identity cookie so we can later restore it off an auth server
     */
    Promise<LoginSession> createSession(Context ctx, TokenPair tokens);

    /**
     * Removes the stored session and clears the refresh-token cookie.
     */
    Operation endSession(Context ctx, LoginSession loginSession);
}
