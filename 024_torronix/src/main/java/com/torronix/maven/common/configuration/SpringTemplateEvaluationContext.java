package com.torronix.maven.common.configuration;

import com.torronix.maven.extension.internal.dep.org.apache.commons.codec.binary.Hex;
import com.torronix.nullability.Nullable;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.maven.project.MavenProject;

/**
 * Template context that adds POM, environment, user and host details plus helper functions for
 * configuration expressions.
 */
public interface SpringTemplateEvaluationContext extends MavenTemplateEvaluationContext {

    /**
     * Access the <code>pom.xml</code> as model or null if not applicable (command line execution for example)
     */
    @Nullable
    @SuppressWarnings("unused")
    MavenProject getPom();

    /**
     * Access the environment variables
     */
    Map<String, String> getEnv();

    /**
     * Access the current user name
     */
    @Nullable
    String getUsername();

    /**
     * Access the addresses of the local host
     */
    @Nullable
    List<String> getIpAddresses();

    /**
     * Whether the value reads as false: "false", "0", "0.0" or "null", ignoring case.
     */
    @SuppressWarnings("unused")
    default boolean isFalse(@Nullable Object condition) {
        // String.valueOf turns a null condition into "null", so null counts as false and
        // isTrue(null) is false.
        final String s = String.valueOf(condition);
        // Only these exact strings count; "no", "" or "0.00" read as true.
        return Stream.of("false", "0", "0.0", "null").anyMatch(it -> it.equalsIgnoreCase(s));
    }

    /**
     * Negation of {@link #isFalse(Object)}.
     */
    @SuppressWarnings("unused")
    default boolean isTrue(@Nullable Object condition) {
        return !isFalse(condition);
    }

    /**
     * Generates SHA 512 digests.
     */
    @SuppressWarnings("unused")
    @Nullable
    default Object sha512(@Nullable Object data) {
        if(data == null) {
            return null;
        }

        // Each list element is hashed on its own, giving a list of digests, and nested lists are
        // handled the same way.
        if(data instanceof List) {
            @SuppressWarnings("unchecked")
            List<Object> list = (List<Object>) data;
            return list.stream().map(this::sha512).collect(Collectors.toList());
        }

        String stringValue = data.toString();

        try {
            MessageDigest md = MessageDigest.getInstance("SHA-512");
            // getBytes uses the platform default charset, so non-ASCII input can give different
            // digests on machines with different defaults.
            byte[] asBytes = md.digest(stringValue.getBytes());
            // A SHA-512 digest is 64 bytes, giving a 128-character lowercase hex string.
            return Hex.encodeHexString(asBytes);
        } catch(NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

}
