/*
 * Builds per-fork JVM arguments by replacing placeholder text with a fork number.
 */
package com.torronix.enterprise.testdistribution.launcher;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

class ForkArgumentReplacer {

    static List<String> substitutePlaceholders(List<String> jvmArgs, Set<String> placeholders, int forkNumber) {
        return jvmArgs.stream()
            .map(jvmArg -> substitutePlaceholder(jvmArg, placeholders, forkNumber))
            .collect(Collectors.toList());
    }

    /**
     * Every occurrence of every placeholder is replaced. With placeholder #N and fork 3, -Dx=#N
     * becomes -Dx=3, and arguments without placeholders pass through unchanged.
     */
    private static String substitutePlaceholder(String jvmArg, Set<String> placeholders, int forkNumber) {
        for (String placeholder : placeholders) {
            jvmArg = jvmArg.replace(placeholder, String.valueOf(forkNumber));
        }
        return jvmArg;
    }
}
