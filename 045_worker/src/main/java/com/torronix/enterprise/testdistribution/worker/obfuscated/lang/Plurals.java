/*
 * Uses the singular only for exactly one and the plural otherwise, so 0 gives "errors", 1 "error"
 * and 2 "errors"; the default plural appends "s".
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.lang;

public final class Plurals {

    public static String pluralize(long number, String base) {
        return pluralize(number, base, base + "s");
    }

    public static String pluralize(long number, String base, String fullPlural) {
        return number == 1 ? base : fullPlural;
    }

}
