/*
 * Reads Bearer tokens from the Authorization header and writes Bearer 401 challenges, either
 * through a Context or directly on a Response. The scheme check lowercases the header first, so
 * "Bearer", "BEARER" and "bearer" all match.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.base.Strings;

import io.netty.handler.codec.http.HttpHeaderNames;

import java.util.Locale;
import java.util.Optional;

import ratpack.handling.Context;
import ratpack.http.Response;
import ratpack.http.Status;

public final class BearerAuth {

    public static final String PREFIX = "bearer ";

    private BearerAuth() {
    }

    /**
     * extractToken returns null for a non-Bearer header, which Optional.map turns into empty, the
     * same result as a missing or empty header.
     */
    public static Optional<String> getToken(Context ctx) throws IllegalArgumentException {
        return ctx.header(HttpHeaderNames.AUTHORIZATION)
            .map(Strings::emptyToNull)
            .map(BearerAuth::extractToken);
    }

    public static boolean hasBearerToken(Context ctx) {
        return ctx.header(HttpHeaderNames.AUTHORIZATION)
            .map(value -> value.toLowerCase(Locale.ROOT).startsWith(PREFIX))
            .orElse(false);
    }

    public static void challenge(Context ctx, @Nullable String realm) {
        ctx.header(HttpHeaderNames.WWW_AUTHENTICATE, buildChallengeValue(realm))
            .clientError(Status.UNAUTHORIZED.getCode());
    }

    public static void challengeResponse(Response response, @Nullable String realm) {
        response.getHeaders().set(HttpHeaderNames.WWW_AUTHENTICATE, buildChallengeValue(realm));

        response.status(Status.UNAUTHORIZED)
            .send();
    }

    /**
     * Example: realm "api" gives Bearer realm="api", and null gives a bare Bearer.
     */
    private static String buildChallengeValue(@Nullable String realm) {
        if (realm == null) {
            return "Bearer";
        }

        return "Bearer realm=\"" + realm + "\"";
    }

    @Nullable
    public static String extractToken(String header) throws IllegalArgumentException {
        if (!header.toLowerCase(Locale.ROOT).startsWith(PREFIX)) {
            return null;
        }

        // The token is everything after the seven-character prefix, cut from the original header
        // so its case is kept.
        return header.substring(PREFIX.length());
    }

}
