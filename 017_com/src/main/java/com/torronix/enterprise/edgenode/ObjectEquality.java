/*
 * Null-tolerant equality and identity predicates, plus two small helpers for reflective
 * construction and inline side effects.
 */
package com.torronix.enterprise.edgenode;

import java.util.Objects;
import java.util.function.Consumer;

public final class ObjectEquality {

    private ObjectEquality() {
    }

    public static boolean equal(@Nullable Object o1, @Nullable Object o2) {
        return Objects.equals(o1, o2);
    }

    public static boolean notEqual(@Nullable Object o1, @Nullable Object o2) {
        return !equal(o1, o2);
    }

    public static boolean same(@Nullable Object o1, @Nullable Object o2) {
        return o1 == o2;
    }

    public static boolean notSame(@Nullable Object o1, @Nullable Object o2) {
        return !same(o1, o2);
    }

    /**
     * Needs an accessible no-argument constructor; reflective failures come back through
     * ThrowableUtils.toUnchecked as a WrappedException.
     */
    public static <T> T newInstance2(Class<T> type) {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw ThrowableUtils.toUnchecked(e);
        }
    }

    /**
     * Runs action on the object and hands back the same reference, for use inside expressions.
     */
    public static <T> T tap(T object, Consumer<? super T> action) {
        action.accept(object);
        return object;
    }

}
