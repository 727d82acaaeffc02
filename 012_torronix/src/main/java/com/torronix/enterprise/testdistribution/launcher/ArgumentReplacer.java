package com.torronix.enterprise.testdistribution.launcher;

import java.io.Serializable;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Helper class to replace placeholders in JVM arguments.
 */
class ArgumentReplacer {

    /**
     * Replaces a placeholder in all JVM arguments with a replacement value.
     *
     * @param jvmArgs The list of JVM arguments to process.
     * @param toReplace The placeholder string to replace.
     * @param replacement The replacement value.
     * @return A new list with replaced arguments.
     */
    static List<String> replacePlaceholder(List<String> jvmArgs, String toReplace, String replacement) {
        // Every occurrence of the placeholder is replaced literally, not as a regex; arguments
        // without it pass through unchanged, and the input list is left untouched.
        return jvmArgs.stream()
            .map((Function<String, String> & Serializable) arg -> arg.replace(toReplace, replacement))
            .collect(Collectors.toList());
    }
}
