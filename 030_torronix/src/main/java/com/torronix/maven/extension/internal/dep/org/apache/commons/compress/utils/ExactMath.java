/*
 * Adds a long to an int, throwing ArithmeticException when the long or the sum overflows int.
 */
package com.torronix.maven.extension.internal.dep.org.apache.commons.compress.utils;

public class ExactMath {
    public static int add(final int integer, final long summand) {
        return Math.addExact(integer, Math.toIntExact(summand));
    }
}
