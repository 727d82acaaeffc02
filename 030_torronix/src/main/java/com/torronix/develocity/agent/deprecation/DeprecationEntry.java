/*
 * Value object for one recorded deprecated usage: the reference, its suggested replacement and the
 * stack frames where it was seen. It compares by value so that sets can collapse repeats.
 */
package com.torronix.develocity.agent.deprecation;

import java.util.Arrays;
import java.util.Objects;

class DeprecationEntry {

    private final String reference;
    private final String replacement;
    private final StackTraceElement[] origin;

    DeprecationEntry(String deprecatedReference, String replacement, StackTraceElement[] origin) {
        this.reference = deprecatedReference;
        this.replacement = replacement;
        this.origin = origin;
    }

    String getReference() {
        return reference;
    }

    String getReplacement() {
        return replacement;
    }

    StackTraceElement[] getOrigin() {
        return origin;
    }

    @Override
    public int hashCode() {
        // Uses the array's content hash, which matches the element-wise Arrays.equals in equals.
        // Two entries with equal frames therefore land in the same bucket even when they hold
        // different array instances.
        return Objects.hash(reference, replacement, Arrays.hashCode(origin));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        DeprecationEntry other = (DeprecationEntry) obj;
        return reference.equals(other.reference) &&
                replacement.equals(other.replacement) &&
                Arrays.equals(origin, other.origin);
    }
}
