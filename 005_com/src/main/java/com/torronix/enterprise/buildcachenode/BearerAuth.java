/*
 * Detects and extracts Bearer tokens from the Authorization header and sends 401 Bearer
 * challenges. The scheme match ignores case: the header is lowercased only to compare it with the
 * lowercase PREFIX, so the token keeps its original case. Cors calls hasBearerToken when deciding
 * whether a request carrying a token passes its origin check.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.common.base.Strings;

import io.netty.handler.codec.http.HttpHeaderNames;

import java.util.Locale;
import java.util.Optional;

import ratpack.handling.Context;
import ratpack.http.Response;
import ratpack.http.Status;

public final class BearerAuth {

    private BearerAuth() {}

    public static final String PREFIX = "bearer ";

    /**
     * Empty when the header is missing, empty or not a bearer header, because a null result from
     * extractToken leaves the Optional empty.
     */
    public static Optional<String> getBearerToken(Context ctx) throws IllegalArgumentException {
        return ctx
            .header(HttpHeaderNames.AUTHORIZATION)
            .map(Strings::emptyToNull)
            .map(BearerAuth::extractToken);
    }

    /**
     * A missing header gives false; "BEARER x" and "bearer x" both give true.
     */
    public static boolean hasBearerToken(Context ctx) {
        return ctx
            .header(HttpHeaderNames.AUTHORIZATION)
            .map(v -> v.toLowerCase(Locale.ROOT).startsWith(PREFIX))
            .orElse(false);
    }

    public static void sendChallenge(Context ctx, @Nullable String realm) {
        String header = buildChallenge(realm);

        ctx
            .header(HttpHeaderNames.WWW_AUTHENTICATE, header)
            .clientError(Status.UNAUTHORIZED.getCode());
    }

    /**
     * Sends the same challenge as the Context overload, but sets the status and sends on the
     * Response directly instead of going through ctx.clientError.
     */
    public static void sendChallenge(Response response, @Nullable String realm) {
        String header = buildChallenge(realm);

        response.getHeaders().set(HttpHeaderNames.WWW_AUTHENTICATE, header);
        response.status(Status.UNAUTHORIZED).send();
    }

    private static String buildChallenge(@Nullable String realm) {
        return realm == null ? "Bearer" : "Bearer realm=\"" + realm + "\"";
    }

    @Nullable
    public static String extractToken(String authorizationHeader) throws IllegalArgumentException {
        if (!authorizationHeader.toLowerCase(Locale.ROOT).startsWith(PREFIX)) {
            return null;
        }
        // Keeps everything after the seven-character prefix, extra spaces included, so "Bearer
        // abc" with two spaces yields " abc".
        return authorizationHeader.substring(PREFIX.length());
    }
}
