package com.torronix.enterprise.testdistribution.agent.obfuscated.lang;

import com.torronix.nullability.Nullable;

import java.util.function.BiFunction;

public final class Comparables {

    /**
     * On a tie the first argument is returned.
     */
    public static <T extends Comparable<? super T>> T max(T a, T b) {
        return isGreaterOrEqual(a, b) ? a : b;
    }

    /**
     * On a tie the first argument is returned.
     */
    public static <T extends Comparable<? super T>> T min(T a, T b) {
        return isLessOrEqual(a, b) ? a : b;
    }

    /**
     * Takes the minimal value from the two arguments or {@code null} when both arguments are null.
     * If one of the arguments is null, the other one is returned as-is.
     *
     * @return one of the original arguments.
     */
    @Nullable
    public static <T extends Comparable<? super T>> T minNullable(@Nullable T a, @Nullable T b) {
        return combineNullable(a, b, Comparables::min);
    }

    /**
     * Takes the maximal value from the two arguments or {@code null} when both arguments are null.
     * If one of the arguments is null, the other one is returned as-is.
     *
     * @return one of the original arguments.
     */
    @Nullable
    public static <T extends Comparable<? super T>> T maxNullable(@Nullable T a, @Nullable T b) {
        return combineNullable(a, b, Comparables::max);
    }

    @Nullable
    private static <T extends Comparable<? super T>> T combineNullable(@Nullable T a, @Nullable T b, BiFunction<T, T, T> compareFunction) {
        if (a == null) {
            return b;
        } else if (b == null) {
            return a;
        }
        return compareFunction.apply(a, b);
    }

    public static <T extends Comparable<? super T>> boolean isGreater(T a, T b) {
        return a.compareTo(b) > 0;
    }

    public static <T extends Comparable<? super T>> boolean isGreaterOrEqual(T a, T b) {
        return a.compareTo(b) >= 0;
    }

    public static <T extends Comparable<? super T>> boolean isLess(T a, T b) {
        return a.compareTo(b) < 0;
    }

    public static <T extends Comparable<? super T>> boolean isLessOrEqual(T a, T b) {
        return a.compareTo(b) <= 0;
    }

    /**
     * Both ends excluded; with lower 1 and upper 3, only 2 matches among integers.
     */
    public static <T extends Comparable<? super T>> boolean isStrictlyBetween(T lower, T value, T upper) {
        return isLess(lower, value) && isLess(value, upper);
    }

    /**
     * Both ends included; lower greater than upper never matches.
     */
    public static <T extends Comparable<? super T>> boolean isBetween(T lower, T value, T upper) {
        return isLessOrEqual(lower, value) && isLessOrEqual(value, upper);
    }

    public static <T extends Comparable<? super T>> ComparisonValue<T> of(T value) {
        return new ComparisonValue<>(value);
    }

    /**
     * Wrapper for fluent checks such as of(x).isAtLeast(y); every test is made against the wrapped
     * value.
     */
    public static class ComparisonValue<T extends Comparable<? super T>> {

        private final T value;

        public ComparisonValue(T value) {
            this.value = value;
        }

        public boolean isGreaterThan(T other) {
            return isGreater(value, other);
        }

        public boolean isAtLeast(T other) {
            return isGreaterOrEqual(value, other);
        }

        public boolean isLessThan(T other) {
            return isLess(value, other);
        }

        public boolean isAtMost(T other) {
            return isLessOrEqual(value, other);
        }

        /**
         * Arguments are the lower and upper bound, in that order.
         */
        public boolean isBetweenExclusive(T a, T b) {
            return isStrictlyBetween(a, value, b);
        }

        public boolean isBetween(T a, T b) {
            return Comparables.isBetween(a, value, b);
        }

        @Override
        public String toString() {
            return "Value{" + value + '}';
        }
    }

    private Comparables() {
    }

}
