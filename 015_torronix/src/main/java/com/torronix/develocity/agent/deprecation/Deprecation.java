/*
 * A pair of a deprecated reference and its replacement, with equality and hashing over both
 * strings so a set keeps one entry per distinct pair.
 */
package com.torronix.develocity.agent.deprecation;

import java.util.Objects;

/**
 * A deprecated reference and what replaces it; equal pairs are recorded once.
 */
final class Deprecation {

    private final String deprecatedReference;
    private final String replacement;

    Deprecation(String deprecatedReference, String replacement) {
        this.deprecatedReference = deprecatedReference;
        this.replacement = replacement;
    }

    String getDeprecatedReference() {
        return deprecatedReference;
    }

    String getReplacement() {
        return replacement;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so this one check also covers a null argument.
        if (!(o instanceof Deprecation)) {
            return false;
        }
        Deprecation that = (Deprecation) o;
        return deprecatedReference.equals(that.deprecatedReference) && replacement.equals(that.replacement);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields equals compares, so equal pairs fall into the same bucket of
        // a hash set.
        return Objects.hash(deprecatedReference, replacement);
    }
}
