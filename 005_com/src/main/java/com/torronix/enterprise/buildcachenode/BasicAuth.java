/*
 * Reads, classifies and builds HTTP Basic Authorization headers. resolveAuth takes the
 * Authorization header from the Ratpack context, treats an empty value as absent, and hands the
 * rest to parseAuthHeader, which returns one of three AuthResult variants. getBasicCredentials
 * reduces that result to optional credentials. encodeBasic produces the header value that
 * parseAuthHeader accepts, and sendChallenge answers with a 401 Basic challenge.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.common.base.Strings;
import com.torronix.ratpack.http.auth.basic.PasswordCredentials;

import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.util.CharsetUtil;

import java.util.Base64;
import java.util.Objects;
import java.util.Optional;

import ratpack.handling.Context;

public final class BasicAuth {

    private BasicAuth() {}

    /**
     * Anonymous and Malformed results both become empty, so this cannot tell a missing header from
     * a broken one; resolveAuth keeps that difference.
     */
    public static Optional<PasswordCredentials> getBasicCredentials(Context ctx) throws IllegalArgumentException {

        AuthResult authResult = resolveAuth(ctx);
        if (authResult instanceof AuthResult.Authenticated) {
            return Optional.of(((AuthResult.Authenticated) authResult).credentials);
        } else {
            return Optional.empty();
        }
    }

    public static AuthResult resolveAuth(Context ctx) throws IllegalArgumentException {
        // A missing header yields Anonymous without reaching the parser, and so does an empty one,
        // because emptyToNull makes Optional.map drop it.
        return ctx
            .header(HttpHeaderNames.AUTHORIZATION)
            .map(Strings::emptyToNull)
            .map(BasicAuth::parseAuthHeader)
            .orElse(AuthResult.Anonymous.INSTANCE);
    }

    /**
     * Sends 401 with WWW-Authenticate set to plain Basic, or to Basic realm="name" when a realm is
     * given; the realm is inserted as is.
     */
    public static void sendChallenge(Context ctx, @Nullable String realm) {
        ctx
            .header(HttpHeaderNames.WWW_AUTHENTICATE, realm == null ? "Basic" : "Basic realm=\"" + realm + "\"")
            .clientError(HttpResponseStatus.UNAUTHORIZED.code());
    }

    public static AuthResult parseAuthHeader(@Nullable String authHeader) throws IllegalArgumentException {
        String prefix = "Basic ";
        // The prefix check is case-sensitive, so a Bearer header or a lowercase "basic" header
        // counts as Anonymous, not Malformed.
        if (authHeader == null || !authHeader.startsWith(prefix)) {
            return AuthResult.Anonymous.INSTANCE;
        }

        String encoded = authHeader.substring(prefix.length());
        byte[] decoded;
        try {
            // Invalid Base64 makes the decoder throw; this returns Malformed instead of letting
            // the exception propagate.
            decoded = Base64.getDecoder().decode(encoded);
        } catch (IllegalArgumentException e) {
            return AuthResult.Malformed.INSTANCE;
        }

        // ISO-8859-1 maps each byte to exactly one char, which matches the charset encodeBasic
        // uses when it writes the header.
        String credentials = new String(decoded, CharsetUtil.ISO_8859_1);
        // With limit 2 the split happens only at the first colon, so "u:p:q" gives user "u" and
        // password "p:q". Decoded text with no colon is Malformed, and an empty user or password
        // is accepted.
        String[] parts = credentials.split(":", 2);
        if (parts.length < 2) {
            return AuthResult.Malformed.INSTANCE;
        }

        String username = parts[0];
        String password = parts[1];
        return new AuthResult.Authenticated(new PasswordCredentials(username, password));
    }

    public static String encodeBasic(String username, String password) {
        // A null username or password becomes empty, so encodeBasic(null, "x") encodes ":x".
        String credentials = Objects.requireNonNullElse(username, "") +  ":" + Objects.requireNonNullElse(password, "");
        String encoded = Base64.getEncoder().encodeToString(credentials.getBytes(CharsetUtil.ISO_8859_1));
        return "Basic " + encoded;
    }

    /**
     * The private constructor means only the nested classes can extend AuthResult, so callers can
     * branch with instanceof over a closed set of three.
     */
    public static class AuthResult {
        private AuthResult() {
        }

        public static final class Authenticated extends AuthResult {
            public final PasswordCredentials credentials;

            public Authenticated(PasswordCredentials credentials) {
                this.credentials = credentials;
            }
        }

        /**
         * Anonymous and Malformed carry no data and are shared singletons. Their private INSTANCE
         * fields can still be reached from BasicAuth because the classes are nested.
         */
        public static final class Anonymous extends AuthResult {
            private static final Anonymous INSTANCE = new Anonymous();
        }

        public static final class Malformed extends AuthResult {
            private static final Malformed INSTANCE = new Malformed();
        }
    }
}
