package com.torronix.enterprise.util;

/**
 * Argument checks used when objects are built.
 */
public final class ObjectSerializer {

    private ObjectSerializer() {
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    public static int checkNonnegative(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
        return value;
    }
}
