/*
 * Returns a new list, in the same order, in which every occurrence of placeholder inside each JVM
 * argument is replaced.
 */
package com.torronix.enterprise.testdistribution.obfuscated.session2;

import java.util.List;
import java.util.stream.Collectors;

class ArgumentPlaceholders {
    static List<String> replacePlaceholders(List<String> jvmArgs, String placeholder, String replacement) {
        return jvmArgs.stream().map(jvmArg -> jvmArg.replace(placeholder, replacement)).collect(Collectors.toList());
    }
}
