package com.torronix.enterprise.edgenode;

import java.util.regex.Pattern;

import org.immutables.value.Value;

/**
 * A file hash in a namespace.
 *
 * <p>
 * The namespace and value must be alphanumeric.
 * </p>
 */
@Value.Immutable
public interface FileHash {

    /**
     * Lowercase letters and digits only, 1 to 128 characters; uppercase, empty or longer strings
     * fail. Used for both namespace and value.
     */
    Pattern PATTERN = Pattern.compile("[a-z0-9]{1,128}");

    String DEFAULT_NAMESPACE = "gradle";

    /**
     * Create a new file hash, using the default namespace.
     *
     * @param value hash value
     * @return a new file hash
     *
     * @see #DEFAULT_NAMESPACE
     */
    static FileHash of(String value) {
        // matches() requires the whole string to fit, so "abc-1" fails; a null value throws from
        // matcher.
        if (!PATTERN.matcher(value).matches()) {
            throw new IllegalArgumentException("value must be alphanumeric: " + value);
        }
        return FileHashImpl.create(DEFAULT_NAMESPACE, value);
    }

    /**
     * Create a new file hash, using a specific namespace.
     *
     * <p>
     * To create a new file hash, using the default namespace see {@link #of(String)}.
     * </p>
     *
     * @param namespace hash namespace
     * @param value hash value
     * @return a new file hash
     */
    static FileHash of(String namespace, String value) {
        // The namespace is checked first, so when both are invalid only the namespace is reported.
        if (!PATTERN.matcher(namespace).matches()) {
            throw new IllegalArgumentException("namespace must be alphanumeric: " + namespace);
        }
        if (!PATTERN.matcher(value).matches()) {
            throw new IllegalArgumentException("value must be alphanumeric: " + value);
        }
        return FileHashImpl.create(namespace, value);
    }

    String getNamespace();

    String getValue();

}
