/*
 * Holds an algorithm name, upper-cased on creation, with raw digest bytes, and renders them for
 * logs or as "algorithm=:base64:". The public factory rejects names the JVM's MessageDigest
 * providers do not offer.
 */
package com.torronix.enterprise.testdistribution.obfuscated.transfer;

import com.torronix.enterprise.testdistribution.obfuscated.util.Preconditions;

import java.security.Security;
import java.util.Base64;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

public class ContentDigest {
    private static final Pattern DIGEST_PATTERN = Pattern.compile("(?<algorithm>[\\w/-]+)=:(?<digest>[A-Za-z\\d+/]++={0,2}):");
    /**
     * Read once at class load; Security.getAlgorithms returns upper-case names, which is why
     * create upper-cases its input before this lookup.
     */
    private static final Set<String> SUPPORTED_ALGORITHMS = Security.getAlgorithms("MessageDigest");

    private final String algorithm;
    private final byte[] digest;

    private ContentDigest(String algorithm, byte[] digest) {
        this.algorithm = algorithm;
        this.digest = digest;
    }

    public static ContentDigest of(String algorithm, byte[] digest) {
        ContentDigest contentDigest = create(algorithm, digest);

        Preconditions.checkArgument(
                contentDigest.isSupported(),
                () -> "Algorithm '" + contentDigest.algorithm + "' is not supported");

        return contentDigest;
    }

    private static ContentDigest create(String algorithm, byte[] digest) {
        String normalizedAlgorithm = algorithm.toUpperCase(Locale.ROOT);
        return new ContentDigest(normalizedAlgorithm, digest);
    }

    public boolean isSupported() {
        return SUPPORTED_ALGORITHMS.contains(algorithm);
    }

    @Override
    public String toString() {
        return "ContentDigest{" +
                "algorithm='" + algorithm + '\'' +
                ", digest=" + Base64.getEncoder().encodeToString(digest) +
                '}';
    }

    public String toDigestString() {
        // Lower-cases the name and Base64-encodes the bytes; a 32-byte SHA-256 digest gives
        // "sha-256=:", then 44 Base64 characters, then ":".
        return String.format("%s=:%s:", algorithm.toLowerCase(Locale.ROOT), Base64.getEncoder().encodeToString(digest));
    }
}
