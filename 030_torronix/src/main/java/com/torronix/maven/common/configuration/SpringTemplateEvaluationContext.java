package com.torronix.maven.common.configuration;

import com.torronix.c.b;
import com.torronix.maven.extension.internal.dep.org.apache.commons.codec.binary.Hex;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.maven.project.MavenProject;

/**
 * Extends evaluation context to include utility functions like
 * {@link #sha512(Object)} and variables like {@link #getIpAddresses()}.
 */
public interface SpringTemplateEvaluationContext extends MavenTemplateEvaluationContext {

    @b
    MavenProject getPom();

    Map<String, String> getEnv();

    @b
    String getUsername();

    @b
    List<String> getIpAddresses();

    /**
     * Evaluates whether a value is considered false, i.e. whether its string
     * form is "false", "0", "0.0" or "null" (ignoring case).
     *
     * @param value to consider
     * @return <code>true</code> if the value is considered false.
     * Otherwise, <code>false</code> is returned.
     */
    default boolean isFalse(@b Object value) {
        // String.valueOf turns null into "null", so a null value counts as false. Matching is on
        // the whole string, so "0.00" or " false" is not false.
        String stringValue = String.valueOf(value);
        return Stream.of("false", "0", "0.0", "null").anyMatch(it -> it.equalsIgnoreCase(stringValue));
    }

    default boolean isTrue(@b Object value) {
        // Any value isFalse does not match counts as true, for example "no" or "0.00".
        return !isFalse(value);
    }

    /**
     * Transforms a value into its SHA-512 and hex representation.
     *
     * @param value to transform
     * @return sha512(value)
     */
    @b
    default Object sha512(@b Object value) {
        //
        // Return null when there is no value to evaluate.
        //
        if (value == null) {
            return null;
        }
        //
        // Allow recursive SHA-512 on collections.
        //
        if (value instanceof List) {
            // Each element is hashed on its own and the list shape is kept. Nested lists recurse,
            // and null elements stay null.
            return ((List<?>) value).stream().map(this::sha512).collect(Collectors.toList());
        }
        //
        // Default implementation casts any other object to String.
        //
        String stringValue = value.toString();
        try {
            // SHA-512 yields 64 bytes, so the result is always a 128-character hex string of the
            // UTF-8 bytes of toString().
            byte[] digest = MessageDigest.getInstance("SHA-512")
                                         .digest(stringValue.getBytes(StandardCharsets.UTF_8));
            return Hex.encodeHexString(digest);
        } catch (NoSuchAlgorithmException e) {
            // Really cannot happen...
            throw new RuntimeException(e);
        }
    }
}
