package com.torronix.maven.common.id.model;

import java.security.SecureRandom;
import java.util.Base64;

/**
 * An identifier held as a string; new values are 16 random bytes, URL-safe Base64 without
 * padding.
 */
public abstract class UniqueId {

    private static final SecureRandom RANDOM = new SecureRandom();

    private final String value;

    protected UniqueId(String value) {
        this.value = value;
    }

    protected static String generateValue() {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    public String asString() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}
