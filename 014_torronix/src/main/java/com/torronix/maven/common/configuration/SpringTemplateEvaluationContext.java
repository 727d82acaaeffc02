/*
 * Extends the Maven context with a POM, environment map, user name and IP addresses, and adds
 * default helpers for truth tests and SHA-512 hashing that templates can call.
 */
package com.torronix.maven.common.configuration;

import com.torronix.maven.extension.internal.dep.org.apache.commons.codec.binary.Hex;
import com.torronix.nullability.Nullable;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.maven.project.MavenProject;

public interface SpringTemplateEvaluationContext extends MavenTemplateEvaluationContext {
    @Nullable
    MavenProject getPom();
    Map<String, String> getEnv();
    @Nullable
    String getUsername();
    @Nullable
    List<String> getIpAddresses();

    /**
     * String.valueOf turns null into "null", so null counts as false; only these four spellings,
     * in any letter case, are false, so "", "no" or "0.00" count as true.
     */
    default boolean isFalse(@Nullable Object value) {
        String strValue = String.valueOf(value);
        return Stream.of("false", "0", "0.0", "null")
            .anyMatch(f -> f.equalsIgnoreCase(strValue));
    }

    default boolean isTrue(@Nullable Object value) {
        return !isFalse(value);
    }

    default @Nullable Object sha512(@Nullable Object value) {
        if (value == null) {
            return null;
        }
        // Each element goes through this same method, so nested lists keep their shape and null
        // elements stay null.
        if (value instanceof List) {
            return ((List<?>) value).stream().map(this::sha512).collect(Collectors.toList());
        }
        String str = value.toString();
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-512");
            byte[] hash = digest.digest(str.getBytes(StandardCharsets.UTF_8));
            // The 64-byte digest becomes a 128-character hex string.
            return Hex.encodeHexString(hash);
        } catch (NoSuchAlgorithmException e) {
            // Wrapped unchecked so that callers need no throws clause.
            throw new RuntimeException(e);
        }
    }
}
