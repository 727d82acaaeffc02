package com.torronix.enterprise.edgenode;

import java.util.function.Supplier;

/**
 * Precondition checks whose messages are only built when a check fails.
 */
public final class Checks {

    private Checks() {
    }

    public static void checkArgument(boolean condition, Supplier<String> message) {
        if (!condition) {
            throw new IllegalArgumentException(message.get());
        }
    }

    public static void checkState(boolean condition, Supplier<String> message) {
        if (!condition) {
            throw new IllegalStateException(message.get());
        }
    }

    public static <T> T checkNotNull(@Nullable T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    public static <T> T checkNotNull(@Nullable T value, Supplier<String> message) {
        if (value == null) {
            throw new NullPointerException(message.get());
        }
        return value;
    }

    public static void require(boolean condition, Supplier<String> message) {
        checkArgument(condition, message);
    }

    public static <T> T require(@Nullable T value, Supplier<String> message) {
        if (value == null) {
            throw new IllegalArgumentException(message.get());
        }
        return value;
    }

}
