/*
 * Wraps an edge identifier. The JSON factory enforces a lowercase pattern, while a second factory
 * skips the check. Equality and hashing go through Objects, so they also work for a null value.
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.torronix.enterprise.edgenode.PatternValue;
import com.torronix.obfuscation.KeepName;

import java.util.Objects;

@KeepName
public class EdgeId {
    private final String value;

    /**
     * Only lowercase letters, digits and hyphens are accepted, so "edge-1" passes and "Edge_1"
     * fails.
     */
    public static final PatternValue PATTERN = PatternValue.anchored("[a-z0-9-]+");

    private EdgeId(String edgeId) {
        this.value = edgeId;
    }

    @JsonCreator
    public static EdgeId fromString(String string) {
        if (!PATTERN.matches(string)) {
            throw new IllegalArgumentException("expected " + string + " to match " + PATTERN);
        }
        return new EdgeId(string);
    }

    /**
     * This factory builds an identifier without the pattern check.
     */
    public static EdgeId fromUnvalidated(String string) {
        return new EdgeId(string);
    }

    @JsonValue
    public String asString() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // The instanceof test also accepts subclasses, since the class is not final.
        if (o instanceof EdgeId) {
            EdgeId that = (EdgeId) o;
            return Objects.equals(this.value, that.value);
        }

        return false;
    }

    @Override
    public int hashCode() {
        // A null value hashes to 0, consistent with the Objects.equals comparison above.
        return Objects.hashCode(value);
    }
}
