/*
 * Rewrites a list of JVM arguments into a new list in the same order, replacing every occurrence
 * of each placeholder string with the partition number.
 */
package com.torronix.enterprise.testdistribution.launcher;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

class ArgumentSubstituter {

    static List<String> substitute(List<String> jvmArgs, Set<String> placeholders, int partitionNumber) {
        return jvmArgs.stream()
            .map(jvmArg -> substitutePlaceholders(jvmArg, placeholders, partitionNumber))
            .collect(Collectors.toList());
    }

    private static String substitutePlaceholders(String jvmArg, Set<String> placeholders, int partitionNumber) {
        for (String placeholder : placeholders) {
            // Placeholders are applied one after another, so if one placeholder contains another,
            // whichever is replaced first wins.
            jvmArg = jvmArg.replace(placeholder, String.valueOf(partitionNumber));
        }
        return jvmArg;
    }

}
