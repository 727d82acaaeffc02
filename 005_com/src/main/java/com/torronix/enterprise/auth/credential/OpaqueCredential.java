/*
 * Wraps a raw credential string so that toString prints a SHA-256 hash instead of the raw value.
 */
package com.torronix.enterprise.auth.credential;

import com.google.common.hash.HashFunction;
import com.google.common.hash.Hashing;
import com.torronix.obfuscation.Keep;

import java.nio.charset.StandardCharsets;

@Keep
public record OpaqueCredential(String credential) {
    private static final HashFunction HASH_FUNCTION = Hashing.sha256();

    @Override
    public String toString() {
        // Guava renders the digest of the UTF-8 bytes as hex, so equal strings print the same
        // hash.
        return "OpaqueCredential{sha256=" + HASH_FUNCTION.hashString(credential, StandardCharsets.UTF_8) + "}";
    }
}
