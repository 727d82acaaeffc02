/*
 * Holds a digest algorithm name with raw digest bytes, and converts them to and from header
 * entries like sha-256=:base64:. Both create and parse store the algorithm upper-cased and check
 * it against the JVM's MessageDigest algorithms: create rejects an unknown name, while parse skips
 * it. toHeaderValue writes the name back in lower case, and matchesDigest compares a computed hash
 * with the stored bytes.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.transfer;

import com.torronix.enterprise.testdistribution.agent.obfuscated.preconditions.Preconditions;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Security;
import java.util.Arrays;
import java.util.Base64;
import java.util.Locale;
import java.util.Optional;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Builds and parses digest header values of the form {@code algorithm=:base64-digest:}.
 */
public class ContentDigest {

    public static final String CONTENT_DIGEST_HEADER = "Content-Digest";
    public static final String ACTUAL_CONTENT_DIGEST_HEADER = "X-Gradle-Enterprise-Actual-Content-Digest";

    /**
     * The possessive ++ stops backtracking into the base64 body; padding is zero to two '='
     * characters, and the value must sit between colons.
     */
    private static final Pattern HEADER_PATTERN = Pattern.compile(
        "(?<algorithm>[\\w/-]+)=:(?<digest>[A-Za-z\\d+/]++={0,2}):"
    );

    /**
     * Read once at class load; the contains check is case-sensitive, which is why
     * withUpperCaseAlgorithm upper-cases names first.
     */
    private static final Set<String> SUPPORTED_ALGORITHMS = Security.getAlgorithms("MessageDigest");

    private final String algorithm;
    private final byte[] digest;

    private ContentDigest(String algorithm, byte[] digest) {
        this.algorithm = algorithm;
        this.digest = digest;
    }

    public static ContentDigest create(String algorithm, byte[] digest) {
        ContentDigest contentDigest = withUpperCaseAlgorithm(algorithm, digest);
        Preconditions.checkArgument(
            contentDigest.isSupported(),
            () -> "Algorithm '" + contentDigest.algorithm + "' is not supported"
        );
        return contentDigest;
    }

    private static ContentDigest withUpperCaseAlgorithm(String algorithm, byte[] digest) {
        String upperAlgorithm = algorithm.toUpperCase(Locale.ROOT);
        return new ContentDigest(upperAlgorithm, digest);
    }

    /**
     * Splits on commas, trims each entry, and returns the first one that matches, decodes and is
     * supported; in "md5=:!!:, sha-256=:...:" the first entry is dropped because '!' is outside
     * the pattern. A header with no such entry yields Optional.empty().
     */
    public static Optional<ContentDigest> parse(String header) {
        return Arrays.stream(header.split(","))
            .map(String::trim)
            .map(HEADER_PATTERN::matcher)
            .filter(Matcher::matches)
            .flatMap(ContentDigest::parseEntry)
            .filter(ContentDigest::isSupported)
            .findFirst();
    }

    /**
     * The decoder throws IllegalArgumentException for text the regex accepts but base64 rejects,
     * such as "A="; that entry becomes an empty stream.
     */
    private static Stream<ContentDigest> parseEntry(Matcher matcher) {
        try {
            return Stream.of(withUpperCaseAlgorithm(
                matcher.group("algorithm"),
                Base64.getDecoder().decode(matcher.group("digest"))
            ));
        } catch (IllegalArgumentException e) {
            return Stream.empty();
        }
    }

    public MessageDigest newMessageDigest() {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns whether the local JVM supports the algorithm in this digest.
     */
    public boolean isSupported() {
        return SUPPORTED_ALGORITHMS.contains(algorithm);
    }

    /**
     * Retrieve the name of the algorithm used to create this digest.
     *
     * @return the algorithm
     */
    public String getAlgorithm() {
        return algorithm;
    }

    /**
     * @return {@code true} if this digest equals the given hash, {@code false} otherwise
     */
    public boolean matchesDigest(byte[] hash) {
        return MessageDigest.isEqual(digest, hash);
    }

    @Override
    public String toString() {
        return "ContentDigest{" +
            "algorithm='" + algorithm + '\'' +
            ", digest=" + encodeDigest() +
            '}';
    }

    public String toHeaderValue() {
        // Lower-cases the name; parse upper-cases it again, so the value parses back to the same
        // algorithm and bytes.
        return String.format("%s=:%s:", algorithm.toLowerCase(Locale.ROOT), encodeDigest());
    }

    private String encodeDigest() {
        return Base64.getEncoder().encodeToString(digest);
    }

}
