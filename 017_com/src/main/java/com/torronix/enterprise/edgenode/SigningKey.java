package com.torronix.enterprise.edgenode;

import java.util.Arrays;

/**
 * The raw bytes of the Test Distribution signing key.
 * Its string form never shows them.
 */
public final class SigningKey {

    private final byte[] keyBytes;

    public SigningKey(byte[] bytes) {
        this.keyBytes = bytes.clone();
    }

    public byte[] getKeyBytes() {
        return keyBytes.clone();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SigningKey that && Arrays.equals(keyBytes, that.keyBytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(keyBytes);
    }

    @Override
    public String toString() {
        return "TestDistributionSigningKey[redacted]";
    }
}
