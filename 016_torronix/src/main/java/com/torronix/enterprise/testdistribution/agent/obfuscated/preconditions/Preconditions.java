/*
 * Static guard methods that return the checked value on success, so a call can sit inside an
 * assignment, and throw NullPointerException, IllegalArgumentException or IllegalStateException on
 * failure. Overloads that take a Callable render the message only when the check fails, through
 * buildException. Collection and map helpers walk every element or entry with the single-value
 * checks, so the first offending element decides which exception is thrown.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.preconditions;

import com.torronix.nullability.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Checks a specific state and throws exceptions accordingly.
 */
public final class Preconditions {

    public static void requireNull(@Nullable Object reference) {
        if (reference != null) {
            // The message embeds the offending object's toString.
            throw new IllegalArgumentException(reference + " is not null!");
        }
    }

    public static void requireNull(@Nullable Object reference, Callable<?> errorMessage) {
        if (reference != null) {
            throw buildException(errorMessage, IllegalArgumentException::new);
        }
    }

    public static <T> T requireNonNull(@Nullable T reference) {
        if (reference == null) {
            // Thrown without any message, unlike the Callable overload below.
            throw new NullPointerException();
        }
        return reference;
    }

    public static <T> T requireNonNull(@Nullable T reference, Callable<?> errorMessage) {
        if (reference == null) {
            // Null fails with NullPointerException here, whereas a non-null value in requireNull
            // fails with IllegalArgumentException.
            throw buildException(errorMessage, NullPointerException::new);
        }
        return reference;
    }

    public static void checkState(boolean expression, Callable<?> errorMessage) {
        if (!expression) {
            throw buildException(errorMessage, IllegalStateException::new);
        }
    }

    public static void checkEqual(@Nullable Object o1, @Nullable Object o2) {
        if (!Objects.equals(o1, o2)) {
            throw new IllegalStateException(o1 + " != " + o2);
        }
    }

    public static void checkEqual(@Nullable Object o1, @Nullable Object o2, Callable<?> errorMessage) {
        if (!Objects.equals(o1, o2)) {
            // Both values come before the supplied text: o1 = 3, o2 = 4 and the message "size"
            // give "3 != 4 - size".
            throw buildException(() -> o1 + " != " + o2 + " - " + errorMessage.call(), IllegalStateException::new);
        }
    }

    public static void checkArgument(boolean expression, Callable<?> errorMessage) {
        if (!expression) {
            throw buildException(errorMessage, IllegalArgumentException::new);
        }
    }

    public static int requireNonNegative(int value, String name) {
        // Zero passes; only values below zero are rejected.
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
        return value;
    }

    public static long requireNonNegative(long value, String name) {
        if (value < 0L) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
        return value;
    }

    public static int requirePositive(int value, String name) {
        // Zero is rejected along with negative values.
        if (value <= 0) {
            throw new IllegalArgumentException(name + " must be positive but was: " + value);
        }
        return value;
    }

    public static long requirePositive(long value, String name) {
        if (value <= 0L) {
            throw new IllegalArgumentException(name + " must be positive but was: " + value);
        }
        return value;
    }

    public static String requireNotEmpty(@Nullable String value, String name) {
        // Null and "" both fail; a whitespace-only string passes because only isEmpty is checked.
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("'" + name + "' cannot be empty");
        }
        return value;
    }

    @Nullable
    public static String requireNotEmptyIfPresent(@Nullable String value, String name) {
        // Null is allowed and returned as is; only a present but empty string fails.
        if (value != null && value.isEmpty()) {
            throw new IllegalArgumentException("'" + name + "' cannot be empty if not null");
        }
        return value;
    }

    public static <T extends Collection<?>> T requireNotEmpty(@Nullable T values, Callable<?> errorMessage) {
        // Null or empty fails with IllegalArgumentException and the lazily rendered message.
        if (values == null || values.isEmpty()) {
            throw buildException(errorMessage, IllegalArgumentException::new);
        }
        return values;
    }

    public static <T extends Collection<?>> T requireNotEmpty(@Nullable T values) {
        return requireNotEmpty(values, () -> "cannot be empty");
    }

    @Nullable
    public static <T> List<T> checkNoNullElements(@Nullable List<T> list) {
        if (list != null) {
            // Each element goes through requireNonNull, so a null element throws a
            // NullPointerException without a message; a null list is returned unchanged.
            list.forEach(Preconditions::requireNonNull);
        }
        return list;
    }

    @Nullable
    public static <T> Set<T> checkNoNullElements(@Nullable Set<T> set) {
        if (set != null) {
            set.forEach(Preconditions::requireNonNull);
        }
        return set;
    }

    @Nullable
    public static List<String> checkNoEmptyElements(@Nullable List<String> list, String name) {
        if (list != null) {
            // Each element must be non-null and non-empty, and name labels every element's error
            // the same way.
            list.forEach(s -> requireNotEmpty(s, name));
        }
        return list;
    }

    public static <T> List<T> requireNonNullList(List<T> list) {
        // Unlike checkNoNullElements, this rejects a null list; the outer Objects.requireNonNull
        // only narrows the nullable return type.
        return java.util.Objects.requireNonNull(checkNoNullElements(requireNonNull(list)));
    }

    public static <T> Set<T> requireNonNullSet(Set<T> set) {
        return java.util.Objects.requireNonNull(checkNoNullElements(requireNonNull(set)));
    }

    @Nullable
    public static <K, V> Map<K, V> checkNoNullEntries(@Nullable Map<K, V> map) {
        if (map != null) {
            // Keys must be non-null. Map values are checked recursively, so nested maps at any
            // depth are covered, and any other value must be non-null.
            map.forEach((o, o1) -> {
                requireNonNull(o);
                if (o1 instanceof Map) {
                    //noinspection rawtypes
                    checkNoNullEntries((Map) o1);
                } else {
                    requireNonNull(o1);
                }
            });
        }
        return map;
    }

    public static void checkAllEmpty(@Nullable List<Optional<?>> optionals, Callable<?> errorMessage) {
        // A null list passes with no checks at all.
        if (optionals != null) {
            // Every present optional is collected so the message can list all of them, not only
            // the first.
            ArrayList<Optional<?>> nonEmptyOptionals = new ArrayList<>();
            optionals.forEach(optional -> {
                // A null entry throws NullPointerException before any emptiness is judged.
                requireNonNull(optional);
                if (optional.isPresent()) {
                    nonEmptyOptionals.add(optional);
                }
            });
            // errorMessage is called inside the lambda, so it runs only when some optional is
            // present.
            checkArgument(
                nonEmptyOptionals.isEmpty(),
                () -> errorMessage.call() + " - values must all be empty but found non-empty values: " + nonEmptyOptionals
            );
        }
    }

    private static <T extends Throwable> T buildException(
        Callable<?> errorMessage,
        Function<String, T> exceptionConstructor
    ) {
        // This fallback text is kept when rendering the message throws; that failure is then
        // attached as a suppressed exception so its cause is not lost.
        String renderedMessage = "Error message could not be rendered (see suppressed exception).";
        Optional<Exception> messageRenderingException = Optional.empty();
        try {
            // String.valueOf turns a null message into the text "null" instead of failing.
            renderedMessage = String.valueOf(errorMessage.call());
        } catch (Exception ex) {
            messageRenderingException = Optional.of(ex);
        }
        T result = exceptionConstructor.apply(renderedMessage);
        messageRenderingException.ifPresent(result::addSuppressed);
        return result;
    }

    private Preconditions() {}

    public static <T> boolean existsExactlyOne(Predicate<T> check, List<T> list) {
        // Counts every match rather than stopping at a second one, so the predicate runs on every
        // element; an empty list gives false.
        return list.stream().filter(check).count() == 1L;
    }

    public static <T> void checkExactlyOne(Predicate<T> check, List<T> list, Callable<?> errorMessage) {
        // Fails with IllegalArgumentException when no element matches or when more than one does.
        checkArgument(existsExactlyOne(check, list), errorMessage);
    }
}
