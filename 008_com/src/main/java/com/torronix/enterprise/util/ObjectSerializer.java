/*
 * Static helpers, several of them plain aliases that delegate to one implementation. nonNull,
 * requireNonNull and validated all call checkNotNull, check calls checkArgument, and the copy and
 * unmodifiable aliases call copyList, unmodifiableMap or immutableMap. The check methods throw on
 * failure and otherwise return their argument, so a check can wrap an assignment.
 */
package com.torronix.enterprise.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/**
 * Argument checks and defensive copies used when objects are built. The copying methods pass a
 * null through unchanged; a null is rejected only by the check methods.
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

    public static <T> T nonNull(T value) {
        return checkNotNull(value);
    }

    public static <T> T requireNonNull(T value) {
        return checkNotNull(value);
    }

    public static <T> T validated(T value) {
        return checkNotNull(value);
    }

    public static <T> List<T> checkNotNullList(List<T> list) {
        // Rejects a null list first, then the first null element it meets; it returns the list
        // itself, not a copy.
        checkNotNull(list).forEach(ObjectSerializer::checkNotNull);
        return list;
    }

    public static int checkNonnegative(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
        return value;
    }

    /**
     * The supplier is called only when the check fails, and String.valueOf turns a null message
     * into "null".
     */
    public static void checkArgument(boolean condition, Supplier<?> message) {
        if (!condition) {
            throw new IllegalArgumentException(String.valueOf(message.get()));
        }
    }

    public static void checkState(boolean condition, Supplier<?> message) {
        if (!condition) {
            throw new IllegalStateException(String.valueOf(message.get()));
        }
    }

    public static void check(boolean condition, Supplier<?> message) {
        checkArgument(condition, message);
    }

    @SuppressWarnings("unchecked")
    public static <T> T uncheckedCast(Object value) {
        // The cast is unchecked: a wrong T shows up as a ClassCastException where the result is
        // first used as T, not here.
        return (T) value;
    }

    public static <T> List<T> copyList(List<? extends T> list) {
        // A snapshot: later changes to the source list don't show through, unlike the views
        // returned by unmodifiable.
        return list == null ? null : Collections.unmodifiableList(new ArrayList<>(list));
    }

    public static <T> List<T> immutableCopy(List<? extends T> list) {
        return copyList(list);
    }

    public static <T> List<T> immutableList(List<? extends T> list) {
        return copyList(list);
    }

    // Takes an Object so a list of a wildcard type can be passed as checked by checkNotNull.
    @SuppressWarnings("unchecked")
    public static <T> List<T> unmodifiableList(Object list) {
        // The elements are not checked; an argument that is not a List throws ClassCastException
        // at this cast.
        return list == null ? null : Collections.unmodifiableList((List<T>) list);
    }

    public static <T> List<T> unmodifiable(List<? extends T> list) {
        // A read-only view, so changes made through the source list still show through.
        return list == null ? null : Collections.unmodifiableList(list);
    }

    public static <K, V> Map<K, V> unmodifiableMap(Map<? extends K, ? extends V> map) {
        return map == null ? null : Collections.unmodifiableMap(map);
    }

    public static <K, V> Map<K, V> unmodifiable(Map<? extends K, ? extends V> map) {
        return unmodifiableMap(map);
    }

    public static <K, V> Map<K, V> immutableMap(Map<? extends K, ? extends V> map) {
        // LinkedHashMap keeps the source map's iteration order in the copy.
        return map == null ? null : Collections.unmodifiableMap(new LinkedHashMap<>(map));
    }

    public static <K, V> Map<K, V> immutableCopy(Map<? extends K, ? extends V> map) {
        return immutableMap(map);
    }
}
