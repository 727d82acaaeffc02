/*
 * Null-safe equality and identity checks, plus reflective creation of an instance through a
 * class's no-argument constructor.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.lang;

import com.torronix.nullability.Nullable;

import java.util.Objects;

public final class Equality {

    private Equality() {}

    public static boolean equal(@Nullable Object a, @Nullable Object b) {
        return Objects.equals(a, b);
    }

    public static boolean notEqual(@Nullable Object a, @Nullable Object b) {
        return !equal(a, b);
    }

    public static boolean same(@Nullable Object x, @Nullable Object y) {
        return x == y;
    }

    public static boolean notSame(@Nullable Object x, @Nullable Object y) {
        return !same(x, y);
    }

    public static <T> T newInstance2(Class<T> clazz) {
        try {
            // Any reflective failure, such as a missing no-arg constructor or an exception from it
            // wrapped in InvocationTargetException, is rethrown unchecked via
            // Exceptions2.unchecked.
            return clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw Exceptions2.unchecked(e);
        }
    }

}
