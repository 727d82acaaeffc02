package com.torronix.enterprise.testdistribution.obfuscated.support;

import com.torronix.enterprise.testdistribution.obfuscated.hashing.Hasher;

import java.nio.charset.StandardCharsets;

/**
 * Utility methods to calculate 64-bit hashes of strings (as UTF-8) and byte arrays.
 */
public class Hashes {

    public static long hashString(String string) {
        return Hasher.hashFunction().hashString(string, StandardCharsets.UTF_8).asLong();
    }

    public static long hashBytes(byte[] bytes) {
        return Hasher.hashFunction().hashBytes(bytes).asLong();
    }

}
