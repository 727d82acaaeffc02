/*
 * Named wrappers over Objects.equals, so two nulls count as equal and notEqual is its negation.
 */
package com.torronix.enterprise.java.util;

import com.torronix.annotation.Nullable;

import java.util.Objects;

public final class Equality {

    public static boolean equal(@Nullable Object a, @Nullable Object b) {
        return Objects.equals(a, b);
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public static boolean notEqual(@Nullable Object a, @Nullable Object b) {
        return !equal(a, b);
    }

}
