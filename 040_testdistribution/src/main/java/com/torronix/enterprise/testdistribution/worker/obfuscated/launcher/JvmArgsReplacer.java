/*
 * Returns a new list, in the same order, where each occurrence of the placeholder inside every JVM
 * argument is replaced.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.launcher;

import java.util.List;
import java.util.stream.Collectors;

class JvmArgsReplacer {

    static List<String> replacePlaceholders(List<String> jvmArgs, String placeholder, String replacement) {
        return jvmArgs.stream()
                .map(jvmArg -> jvmArg.replace(placeholder, replacement))
                .collect(Collectors.toList());
    }

}
