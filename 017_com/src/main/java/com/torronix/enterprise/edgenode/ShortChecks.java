package com.torronix.enterprise.edgenode;

/**
 * Checked narrowing to short.
 */
public final class ShortChecks {

    private ShortChecks() {
    }

    /**
     * The value as a short; an IllegalArgumentException when it does not fit.
     */
    public static short toShort(int value) {
        if (value < Short.MIN_VALUE || value > Short.MAX_VALUE) {
            throw new IllegalArgumentException("Value " + value + " does not fit in a short");
        }
        return (short) value;
    }
}
