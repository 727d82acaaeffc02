/*
 * Identifies a file by a namespace and a hash value, both limited to 1 to 128 lowercase ASCII
 * letters or digits, and the one-argument factory fills in the "gradle" namespace. Pattern checks
 * happen only in these factories; ImmutableFileHash.create itself checks only for null.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.protocol;

import java.util.regex.Pattern;

import org.immutables.value.Value;

@Value.Immutable
public interface FileHash {

    /**
     * Example: "abc123" matches, while "ABC" and "a-b" fail on uppercase letters and hyphens, and
     * an empty string fails the length of at least one.
     */
    Pattern pattern = Pattern.compile("[a-z0-9]{1,128}");
    String DEFAULT_NAMESPACE = "gradle";

    static FileHash of(String value) {
        if (!pattern.matcher(value).matches()) {
            throw new IllegalArgumentException("value must be alphanumeric: " + value);
        }
        return ImmutableFileHash.create(DEFAULT_NAMESPACE, value);
    }

    static FileHash of(String namespace, String value) {
        if (!pattern.matcher(namespace).matches()) {
            throw new IllegalArgumentException("namespace must be alphanumeric: " + namespace);
        }
        if (!pattern.matcher(value).matches()) {
            throw new IllegalArgumentException("value must be alphanumeric: " + value);
        }
        return ImmutableFileHash.create(namespace, value);
    }

    String getNamespace();

    String getValue();
}
