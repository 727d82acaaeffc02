/*
 * Static helpers that turn compareTo or a Comparator into named predicates, min and max picks, and
 * null-tolerant variants. ComparableValue wraps one value so the same checks read fluently, and
 * each of its checks delegates back to the static methods.
 */
package com.torronix.enterprise.edgenode;

import java.util.Comparator;
import java.util.Objects;
import java.util.function.BiFunction;

public final class Comparisons {

    /**
     * On a tie x is returned, because isGreaterOrEqual holds for equal values: max(a, b) with
     * a.compareTo(b) == 0 gives a.
     */
    public static <T extends Comparable<? super T>> T max(T x, T y) {
        return isGreaterOrEqual(x, y) ? x : y;
    }

    /**
     * Orders by cmp instead of compareTo; ties also return x.
     */
    public static <T extends Comparable<? super T>> T maxWith(T x, T y, Comparator<T> cmp) {
        return isGreaterOrEqualWith(x, y, cmp) ? x : y;
    }

    /**
     * Ties return x because isLessOrEqual is true for equal values.
     */
    public static <T extends Comparable<? super T>> T min(T x, T y) {
        return isLessOrEqual(x, y) ? x : y;
    }

    @Nullable
    public static <T extends Comparable<? super T>> T nullSafeMin(@Nullable T x, @Nullable T y) {
        return nullSafeApply(x, y, Comparisons::min);
    }

    @Nullable
    public static <T extends Comparable<? super T>> T nullSafeMax(@Nullable T x, @Nullable T y) {
        return nullSafeApply(x, y, Comparisons::max);
    }

    /**
     * When either side is null the other is returned unchanged, so both null gives null and f only
     * ever sees two non-null values.
     */
    @Nullable
    private static <T extends Comparable<? super T>> T nullSafeApply(@Nullable T x, @Nullable T y, BiFunction<T, T, T> f) {
        if (x == null) {
            return y;
        }
        if (y == null) {
            return x;
        }
        return f.apply(x, y);
    }

    public static <T extends Comparable<? super T>> boolean isEqual(T x, T y) {
        return x.compareTo(y) == 0;
    }

    public static <T extends Comparable<? super T>> boolean isGreaterThan(T x, T y) {
        return x.compareTo(y) > 0;
    }

    public static <T extends Comparable<? super T>> boolean isGreaterOrEqual(T x, T y) {
        return isGreaterOrEqualWith(x, y, Comparator.naturalOrder());
    }

    public static <T extends Comparable<? super T>> boolean isGreaterOrEqualWith(T x, T y, Comparator<T> cmp) {
        return cmp.compare(x, y) >= 0;
    }

    public static <T extends Comparable<? super T>> boolean isLessThan(T x, T y) {
        return x.compareTo(y) < 0;
    }

    public static <T extends Comparable<? super T>> boolean isLessOrEqual(T x, T y) {
        return x.compareTo(y) <= 0;
    }

    /**
     * y is the tested value and x and z are exclusive bounds: isStrictlyBetween(1, 3, 3) is false,
     * while isBetween(1, 3, 3) is true.
     */
    public static <T extends Comparable<? super T>> boolean isStrictlyBetween(T x, T y, T z) {
        return isLessThan(x, y) && isLessThan(y, z);
    }

    /**
     * Inclusive on both ends; when x is greater than z, no y can pass.
     */
    public static <T extends Comparable<? super T>> boolean isBetween(T x, T y, T z) {
        return isLessOrEqual(x, y) && isLessOrEqual(y, z);
    }

    /**
     * Null before counts as changed against any after.
     */
    public static <T> boolean isUnchanged(@Nullable T before, T after) {
        return Objects.equals(before, after);
    }

    public static <T extends Comparable<? super T>> ComparableValue<T> of(T value) {
        return new ComparableValue<>(value);
    }

    private Comparisons() {
    }

    /**
     * Holds one value fixed, so each check compares it against the argument in the same
     * left-to-right order as the matching static method.
     */
    public static class ComparableValue<T extends Comparable<? super T>> {

        private final T value;

        public ComparableValue(T value) {
            this.value = value;
        }

        public boolean isEqualTo(T x) {
            return Comparisons.isEqual(value, x);
        }

        public boolean isGreaterThan(T x) {
            return Comparisons.isGreaterThan(value, x);
        }

        public boolean isGreaterOrEqualTo(T x) {
            return Comparisons.isGreaterOrEqual(value, x);
        }

        public boolean isLessThan(T x) {
            return Comparisons.isLessThan(value, x);
        }

        public boolean isLessOrEqualTo(T x) {
            return Comparisons.isLessOrEqual(value, x);
        }

        /**
         * The wrapped value goes in the middle position, so x and z act as the bounds.
         */
        public boolean isStrictlyBetween(T x, T z) {
            return Comparisons.isStrictlyBetween(x, value, z);
        }

        public boolean isBetween(T x, T z) {
            return Comparisons.isBetween(x, value, z);
        }

        @Override
        public String toString() {
            return "Value{" +
                    value +
                    '}';
        }

    }

}
