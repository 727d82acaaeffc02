/*
 * Computes 64-bit FarmHash fingerprints with the bundled Guava hashing. Strings are hashed as
 * their UTF-8 bytes, so fingerprint64(s) equals fingerprint64(s.getBytes(UTF_8)).
 */
package com.torronix.enterprise.support.common;

import com.torronix.scan.plugin.internal.dep.com.google.common.hash.Hashing;

import java.nio.charset.StandardCharsets;

public class FarmHashes {

    public static long fingerprint64(String value) {
        return Hashing.farmHashFingerprint64().hashString(value, StandardCharsets.UTF_8).asLong();
    }

    public static long fingerprint64(byte[] bytes) {
        return Hashing.farmHashFingerprint64().hashBytes(bytes).asLong();
    }

}
