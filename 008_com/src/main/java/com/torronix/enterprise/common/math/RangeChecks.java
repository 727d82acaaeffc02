/*
 * Guards narrowing an int to a short. The value comes back unchanged within -32768 to 32767;
 * otherwise an ArithmeticException is thrown.
 */
package com.torronix.enterprise.common.math;

public final class RangeChecks {
    private RangeChecks() {
    }

    public static int checkFitsShort(int value) {
        if (value < Short.MIN_VALUE || value > Short.MAX_VALUE) {
            throw new ArithmeticException(value + " does not fit in a short");
        }
        return value;
    }
}
