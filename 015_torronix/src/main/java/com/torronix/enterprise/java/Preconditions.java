package com.torronix.enterprise.java;

import com.torronix.annotation.Nullable;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.function.Function;

/**
 * Static helpers that check arguments and state, and build their exception messages only when a
 * check fails.
 */
public final class Preconditions {

    /**
     * Same as {@link java.util.Objects#requireNonNull} without a custom exception message.
     */
    public static <T> T checkNotNull(@Nullable T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }

        return reference;
    }

    /**
     * Same as {@link java.util.Objects#requireNonNull} but with exception message construction delayed.
     */
    public static <T> T checkNotNull(@Nullable T reference, Callable<?> errorMessage) {
        if (reference == null) {
            throw buildException(errorMessage, NullPointerException::new);
        }
        return reference;
    }

    /**
     * Same as {@link com.torronix.enterprise.java.Preconditions#checkState} but with exception message construction delayed.
     */
    public static void checkState(boolean expression, Callable<?> errorMessage) {
        if (!expression) {
            throw buildException(errorMessage, IllegalStateException::new);
        }
    }

    /**
     * Checks equality between the given objects, throwing an {@link IllegalStateException} if that is not the case.
     */
    public static void checkEquals(@Nullable Object o1, @Nullable Object o2) {
        if (!Objects.equals(o1, o2)) {
            throw new IllegalStateException(o1 + " != " + o2);
        }
    }

    /**
     * Same as {@link #checkEquals(Object, Object)} but with an additional, lazily constructed error message.
     */
    public static void checkEquals(@Nullable Object o1, @Nullable Object o2, Callable<?> errorMessage) {
        if (!Objects.equals(o1, o2)) {
            // The callable runs lazily inside buildException, so a failing message still produces
            // an IllegalStateException.
            throw buildException(() -> o1 + " != " + o2 + " - " + errorMessage.call(), IllegalStateException::new);
        }
    }

    /**
     * Same as {@link com.torronix.enterprise.java.Preconditions#checkArgument} but with exception message construction delayed.
     */
    public static void checkArgument(boolean expression, Callable<?> errorMessage) {
        if (!expression) {
            throw buildException(errorMessage, IllegalArgumentException::new);
        }
    }

    public static int checkNonNegative(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
        return value;
    }

    /**
     * Rejects both null and "" with the same message. A whitespace-only string passes.
     */
    public static String checkNotEmpty(@Nullable String value, String name) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("'" + name + "' cannot be empty");
        }
        return value;
    }

    @Nullable
    public static <T> List<T> checkNoNullElements(@Nullable List<T> list) {
        // A null collection is allowed and returned as is. Only its elements must be non-null.
        if (list != null) {
            list.forEach(Preconditions::checkNotNull);
        }
        return list;
    }

    @Nullable
    public static <T> Set<T> checkNoNullElements(@Nullable Set<T> set) {
        if (set != null) {
            set.forEach(Preconditions::checkNotNull);
        }
        return set;
    }

    public static <T> List<T> requireNonNullElements(@Nullable List<T> list) {
        return Objects.requireNonNull(checkNoNullElements(checkNotNull(list)));
    }

    public static <T> Set<T> requireNonNullElements(Set<T> set) {
        return Objects.requireNonNull(checkNoNullElements(checkNotNull(set)));
    }

    @SuppressWarnings("RedundantIfStatement")
    @Nullable
    public static <K, V> Map<K, V> checkNoNullEntries(@Nullable Map<K, V> map) {
        if (map != null) {
            map.forEach((k, v) -> {
                checkNotNull(k);
                if (v instanceof Map) {
                    checkNoNullEntries((Map<?, ?>) v);
                } else {
                    checkNotNull(v);
                }
            });
        }
        return map;
    }

    /**
     * The list, or an empty list where it is null.
     */
    public static <T> List<T> defaultEmpty(@Nullable List<T> list) {
        return list == null ? Collections.emptyList() : list;
    }

    /**
     * An unmodifiable copy of the map in its order; the map, its keys and its values must not be null.
     */
    public static <K, V> Map<K, V> copyOfMap(@Nullable Map<? extends K, ? extends V> map) {
        return Collections.unmodifiableMap(checkNoNullEntries(new LinkedHashMap<K, V>(checkNotNull(map))));
    }

    /**
     * Runs the message callable only when a check fails. If the callable throws, the exception
     * still gets created with a fallback message and the failure is attached as suppressed. The
     * caller's check therefore always ends in the intended exception type.
     */
    private static <T extends Throwable> T buildException(Callable<?> errorMessage, Function<String, T> exceptionConstructor) {
        String result = "Error message could not be rendered (see suppressed exception).";
        Optional<Exception> suppressed = Optional.empty();
        try {
            // String.valueOf turns a null message into "null" rather than failing.
            result = String.valueOf(errorMessage.call());
        } catch (Exception e) {
            suppressed = Optional.of(e);
        }
        T exception = exceptionConstructor.apply(result);
        suppressed.ifPresent(exception::addSuppressed);
        return exception;
    }

}
