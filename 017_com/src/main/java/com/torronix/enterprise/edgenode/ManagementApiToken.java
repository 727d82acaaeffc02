package com.torronix.enterprise.edgenode;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Optional;

/**
 * Holds the shared secret guarding the management API feature.
 */
public final class ManagementApiToken {

    /**
     * Request header in which the management API token is expected.
     */
    public static final String HEADER_NAME = "X-Develocity-Management-Api-Token";

    /**
     * A null value means there is no management API token configured.
     * This would not allow anyone to make any successful requests with the API
     * endpoints being protected.
     */
    private final @Nullable String token;

    private ManagementApiToken(@Nullable String token) {
        this.token = token;
    }

    public static ManagementApiToken empty() {
        return new ManagementApiToken(null);
    }

    /**
     * Only trailing whitespace is removed, so leading spaces stay part of the token. A value that
     * is blank once stripped becomes an empty token, which matches nothing.
     */
    public static ManagementApiToken of(String value) {
        var stripped = value.stripTrailing();
        return stripped.isEmpty() ? empty() : new ManagementApiToken(stripped);
    }

    public Optional<String> getToken() {
        return Optional.ofNullable(this.token);
    }

    /**
     * Returns whether {@code candidate} is exactly equal to the configured token.
     * The comparison does not leak information about the token through timing.
     * It needs to return false also if the token was not configured.
     */
    public boolean matches(@Nullable String candidate) {
        // With no token configured, every request fails, even one with no header.
        return token != null && candidate != null && constantTimeEquals(token, candidate);
    }

    private static boolean constantTimeEquals(String expected, String actual) {
        // MessageDigest.isEqual runs in time that does not depend on where the bytes first differ.
        // UTF-8 gives each character its own byte sequence, so characters outside Latin-1 are
        // compared as they are.
        return MessageDigest.isEqual(
            expected.getBytes(StandardCharsets.UTF_8),
            actual.getBytes(StandardCharsets.UTF_8)
        );
    }

}
