/*
 * Checks that a value lies within an inclusive range.
 */
package com.torronix.enterprise.testdistribution.internal.dep.org.apache.commons.lang3;

public class Validate {

    /**
     * Both bounds count as valid, so value 5 passes for range 5 to 10.
     */
    public static void inclusiveBetween(long start, long end, long value, String message) {
        if (value < start || value > end) {
            throw new IllegalArgumentException(message);
        }
    }
}
