/*
 * Argument and state guards that throw IllegalArgumentException, IllegalStateException or
 * NullPointerException on a violation and otherwise return the checked value for chaining.
 * Variants that take a message receive a Callable, so newException builds the message only when a
 * check fails.
 */
package com.torronix.enterprise.util;

import com.torronix.nullability.Nullable;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.Callable;
import java.util.function.Function;

public final class Preconditions {

    public static void requireNull(@Nullable Object reference) {
        if (reference != null) {
            throw new IllegalArgumentException(reference + " is not null!");
        }
    }

    public static <T> T requireNonNull(@Nullable T reference) {
        if (reference == null) {
            throw new NullPointerException();
        } else {
            return reference;
        }
    }

    public static <T> T requireNonNullMsg(@Nullable T reference, Callable<?> errorMessage) {
        if (reference == null) {
            throw newException(errorMessage, NullPointerException::new);
        } else {
            return reference;
        }
    }

    public static void checkState(boolean expression, Callable<?> errorMessage) {
        if (!expression) {
            throw newException(errorMessage, IllegalStateException::new);
        }
    }

    public static void checkEquals(@Nullable Object o1, @Nullable Object o2) {
        if (!Objects.equals(o1, o2)) {
            throw new IllegalStateException(o1 + " != " + o2);
        }
    }

    public static void checkArgument(boolean expression, Callable<?> errorMessage) {
        if (!expression) {
            throw newException(errorMessage, IllegalArgumentException::new);
        }
    }

    public static int checkNonNegative(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }

        return value;
    }

    public static String checkNotEmpty(@Nullable String value, String name) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("'" + name + "' cannot be empty");
        }

        return value;
    }

    @Nullable
    public static <T> List<T> checkNoNullElements(@Nullable List<T> list) {
        if (list != null) {
            // Each element goes through requireNonNull, so the first null element throws a
            // NullPointerException with no message.
            list.forEach(Preconditions::requireNonNull);
        }

        return list;
    }

    public static <T> List<T> requireNonNullList(List<T> list) {
        // The inner requireNonNull rejects a null list, which checkNoNullElements alone would pass
        // through, so the outer Objects.requireNonNull sees a non-null list.
        return Objects.requireNonNull(checkNoNullElements(requireNonNull(list)));
    }

    @Nullable
    public static <K, V> Map<K, V> checkNoNullEntries(@Nullable Map<K, V> map) {
        if (map != null) {
            map.forEach((k, v) -> {
                requireNonNull(k);
                // Map values are checked recursively instead of as leaves, so nested maps must
                // also be free of null keys and values; for example, {a: {b: null}} throws.
                if (v instanceof Map) {
                    //noinspection unchecked
                    checkNoNullEntries((Map<K, V>) v);
                } else {
                    requireNonNull(v);
                }
            });
        }

        return map;
    }

    private static <T extends Throwable> T newException(Callable<?> errorMessage, Function<String, T> exceptionConstructor) {
        // Fallback message used when the Callable throws; that exception is then attached to the
        // result as suppressed.
        String s = "Error message could not be rendered (see suppressed exception).";
        Optional<Exception> suppressedException = Optional.empty();
        try {
            // String.valueOf turns a null message result into the text "null" instead of failing.
            s = String.valueOf(errorMessage.call());
        } catch (Exception e) {
            suppressedException = Optional.of(e);
        }

        T exception = exceptionConstructor.apply(s);
        suppressedException.ifPresent(exception::addSuppressed);
        return exception;
    }

}
