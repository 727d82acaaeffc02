/*
 * Parses and builds HTTP Basic Authorization headers and sends the matching 401 challenge.
 * resolveAuth sorts a request into one of three cases: it carries credentials, it carries a
 * malformed Basic value, or it is anonymous. The anonymous case covers a missing, empty or
 * non-Basic header. getCredentials keeps only the first case.
 */
package com.torronix.enterprise.edgenode;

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
     * The constructor is package-private, so new result subtypes can only be declared in this
     * package.
     */
    public static class AuthResult {
        AuthResult() {
        }

        public static final class WithCredentials extends AuthResult {
            public final PasswordCredentials credentials;

            public WithCredentials(PasswordCredentials credentials) {
                this.credentials = credentials;
            }
        }

        public static final class Anonymous extends AuthResult {
            static final Anonymous INSTANCE = new Anonymous();
        }

        public static final class Invalid extends AuthResult {
            static final Invalid INSTANCE = new Invalid();
        }
    }

    public static Optional<PasswordCredentials> getCredentials(Context ctx) throws IllegalArgumentException {
        AuthResult result = resolveAuth(ctx);
        if (result instanceof AuthResult.WithCredentials) {
            return Optional.of(((AuthResult.WithCredentials) result).credentials);
        }
        return Optional.empty();
    }

    /**
     * An empty header becomes null and so falls through to Anonymous, the same as an absent one.
     */
    public static AuthResult resolveAuth(Context ctx) throws IllegalArgumentException {
        return ctx.header(HttpHeaderNames.AUTHORIZATION)
            .map(Strings::emptyToNull)
            .map(BasicAuth::parseHeader)
            .orElse(AuthResult.Anonymous.INSTANCE);
    }

    public static void challenge(Context ctx, @Nullable String realm) {
        ctx.header(HttpHeaderNames.WWW_AUTHENTICATE, realm == null ? "Basic" : "Basic realm=\"" + realm + "\"")
            .clientError(HttpResponseStatus.UNAUTHORIZED.code());
    }

    private static final String PREFIX = "Basic ";

    /**
     * Example: decoded text "user:pa:ss" gives username "user" and password "pa:ss", because the
     * split stops after the first colon. Decoded "user" has no colon and is Invalid, as is text
     * that is not valid Base64. The prefix match is case-sensitive, so "basic ..." is treated as
     * Anonymous.
     */
    public static AuthResult parseHeader(@Nullable String header) throws IllegalArgumentException {
        if (header != null && header.startsWith(PREFIX)) {
            String rawBase64 = header.substring(PREFIX.length());

            byte[] credentialData;
            try {
                credentialData = Base64.getDecoder().decode(rawBase64);
            } catch (IllegalArgumentException e) {
                return AuthResult.Invalid.INSTANCE;
            }

            // Bytes are read as ISO-8859-1, the same charset basicAuthHeader encodes with, so each
            // byte maps to exactly one char.
            String[] parts = new String(credentialData, CharsetUtil.ISO_8859_1).split(":", 2);

            if (parts.length < 2) {
                return AuthResult.Invalid.INSTANCE;
            }

            String username = parts[0];
            String password = parts[1];

            return new AuthResult.WithCredentials(new PasswordCredentials(username, password));
        }

        return AuthResult.Anonymous.INSTANCE;
    }

    /**
     * A null username or password becomes an empty string, so basicAuthHeader(null, null) encodes
     * just ":".
     */
    public static String basicAuthHeader(String username, String password) {
        String credentials = Objects.requireNonNullElse(username, "") + ":" + Objects.requireNonNullElse(password, "");
        return PREFIX + Base64.getEncoder().encodeToString(credentials.getBytes(CharsetUtil.ISO_8859_1));
    }

}
