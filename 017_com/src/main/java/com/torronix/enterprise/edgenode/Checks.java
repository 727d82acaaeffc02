/*
 * Static precondition helpers that each throw a standard exception (IllegalArgumentException,
 * IllegalStateException or NullPointerException) and only call the message supplier once a check
 * has failed. The aliases delegate: check goes to checkState, and require(boolean) goes to
 * checkArgument. The value-returning forms hand back the checked value, so a check can sit inside
 * an assignment.
 */
package com.torronix.enterprise.edgenode;

import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * Precondition checks whose messages are only built when a check fails.
 */
public final class Checks {

    private Checks() {
    }

    public static void checkArgument(boolean condition, Supplier<?> message) {
        if (!condition) {
            // String.valueOf turns a supplier that returns null into the message "null" rather
            // than a second failure.
            throw new IllegalArgumentException(String.valueOf(message.get()));
        }
    }

    public static void check(boolean condition, Supplier<?> message) {
        checkState(condition, message);
    }

    public static void checkState(boolean condition, Supplier<?> message) {
        if (!condition) {
            throw new IllegalStateException(String.valueOf(message.get()));
        }
    }

    /**
     * The value, when the predicate accepts it; otherwise an IllegalStateException with the message.
     */
    public static <T> T checkValue(T value, Predicate<? super T> predicate, Supplier<?> message) {
        // The predicate sees the value exactly as passed, null included, so it must handle null
        // itself.
        checkState(predicate.test(value), message);
        return value;
    }

    public static <T> T checkNotNull(@Nullable T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    public static <T> T checkNotNull(@Nullable T value, Supplier<?> message) {
        if (value == null) {
            throw new NullPointerException(String.valueOf(message.get()));
        }
        return value;
    }

    public static void require(boolean condition, Supplier<?> message) {
        checkArgument(condition, message);
    }

    /**
     * Unlike checkNotNull, a null here is reported as a bad argument, an IllegalArgumentException,
     * not a NullPointerException.
     */
    public static <T> T require(@Nullable T value, Supplier<?> message) {
        if (value == null) {
            throw new IllegalArgumentException(String.valueOf(message.get()));
        }
        return value;
    }

    public static long requireNonNegative(long value, String name) {
        // Zero passes. For requireNonNegative(-1, "size") the message is "size must not be
        // negative: -1".
        checkArgument(value >= 0, () -> name + " must not be negative: " + value);
        return value;
    }

}
