/*
 * Replaces every literal occurrence of the placeholder in each JVM argument, returning a new list
 * in the original order.
 */
package com.torronix.enterprise.testdistribution.launcher;

import java.util.List;
import java.util.stream.Collectors;

class ArgumentSubstitutions {

    static List<String> replacePlaceholders(List<String> jvmArgs, String placeholder, String replacement) {
        return jvmArgs.stream().map(jvmArg -> jvmArg.replace(placeholder, replacement)).collect(Collectors.toList());
    }

}
