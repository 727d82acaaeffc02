/*
 * Equality tests built on Objects.equals, so two nulls count as equal and null does not equal a
 * non-null value.
 */
package com.torronix.enterprise.values;

import com.torronix.nullability.Nullable;

import java.util.Objects;

public class Equality {

    public static boolean equal(@Nullable Object o1, @Nullable Object o2) {
        return Objects.equals(o1, o2);
    }

    public static boolean notEqual(@Nullable Object o1, @Nullable Object o2) {
        return !equal(o1, o2);
    }

}
