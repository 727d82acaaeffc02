package com.torronix.enterprise.edgenode;

import java.util.Objects;
import java.util.function.Supplier;

/**
 * Argument checks that throw IllegalArgumentException, their messages built only on failure.
 */
public final class Arguments {

    private Arguments() {
    }

    /**
     * Checks that the argument is the expected value.
     */
    public static <T> void check(T actual, T expected, Supplier<?> message) {
        checkCondition(Objects.equals(actual, expected), message);
    }

    public static void checkCondition(boolean condition, Supplier<?> message) {
        if (!condition) {
            throw new IllegalArgumentException(String.valueOf(message.get()));
        }
    }

    /**
     * The argument, checked not to be null; the name is the failure's message.
     */
    public static <T> T checked(T value, String name) {
        if (value == null) {
            throw new IllegalArgumentException(name + " must not be null");
        }
        return value;
    }
}
