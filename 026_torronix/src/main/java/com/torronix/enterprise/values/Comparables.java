/*
 * Named comparison predicates built on compareTo, plus a ComparableValue wrapper that fixes the
 * left operand so a call reads as of(x).greaterThan(y).
 */
package com.torronix.enterprise.values;

public final class Comparables {

    public static <T extends Comparable<? super T>> boolean isGreaterThan(T value, T threshold) {
        // Only the sign of compareTo matters; for example, Integer 5 against 3 gives a positive
        // result, so this returns true.
        return value.compareTo(threshold) > 0;
    }

    public static <T extends Comparable<? super T>> boolean isGreaterOrEqual(T value, T other) {
        return value.compareTo(other) >= 0;
    }

    public static <T extends Comparable<? super T>> boolean isLessThan(T value, T threshold) {
        return value.compareTo(threshold) < 0;
    }

    public static <T extends Comparable<? super T>> boolean isLessOrEqual(T value, T threshold) {
        return value.compareTo(threshold) <= 0;
    }

    public static <T extends Comparable<? super T>> ComparableValue<T> of(T value) {
        return new ComparableValue<>(value);
    }

    /**
     * Holds the left operand, and each method passes it first to the matching static predicate.
     */
    public static class ComparableValue<T extends Comparable<? super T>> {

        private final T value;

        public ComparableValue(T value) {
            this.value = value;
        }

        public boolean greaterThan(T otherValue) {
            return Comparables.isGreaterThan(value, otherValue);
        }

        public boolean greaterThanOrEqual(T otherValue) {
            return Comparables.isGreaterOrEqual(value, otherValue);
        }

        public boolean lessThan(T otherValue) {
            return Comparables.isLessThan(value, otherValue);
        }

        @Override
        public String toString() {
            // For example, the value 7 renders as Value{7}.
            return "Value{" + value + '}';
        }

    }

}
