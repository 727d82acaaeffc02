/*
 * Replaces every literal occurrence of a placeholder in each JVM argument, returning a new list in
 * the original order.
 */
package com.torronix.enterprise.testdistribution.obfuscated.session;

import java.util.List;
import java.util.stream.Collectors;

class PlaceholderReplacer {

    static List<String> replacePlaceholders(List<String> jvmArgs, String placeholder, String replacement) {
        return jvmArgs.stream()
            .map(jvmArg -> jvmArg.replace(placeholder, replacement))
            .collect(Collectors.toList());
    }

}
