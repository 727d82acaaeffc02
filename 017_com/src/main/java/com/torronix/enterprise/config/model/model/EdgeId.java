/*
 * Wraps the identifier of an Edge. fromString, which Jackson uses when reading, accepts only
 * lowercase letters, digits and hyphens, while fromRawString skips that check. Equality and
 * hashing use the wrapped string.
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.torronix.enterprise.edgenode.RegexPattern;
import com.torronix.obfuscation.KeepName;

import java.util.Objects;

@KeepName
public class EdgeId {
    /**
     * Requires at least one character. For example, "edge-eu-1" passes, while "Edge_1" fails on
     * both the capital letter and the underscore.
     */
    public static final RegexPattern PATTERN = RegexPattern.compile("[a-z0-9-]+");


    private final String value;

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
     * Builds without matching PATTERN, so the wrapped string may hold characters that fromString
     * would refuse.
     */
    public static EdgeId fromRawString(String string) {
        return new EdgeId(string);
    }

    @JsonValue
    public String asString() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EdgeId edgeId)) return false;
        return Objects.equals(value, edgeId.value);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(value);
    }
}
