/*
 * Named predicates over compareTo: isGreaterThan(a, b) means a.compareTo(b) > 0, and so on. The
 * ordering is the type's own, and a null first argument throws on the call.
 */
package com.torronix.enterprise.java.util;

public final class Comparables {

    public static <T extends Comparable<? super T>> boolean isGreaterThan(T first, T other) {
        return first.compareTo(other) > 0;
    }

    public static <T extends Comparable<? super T>> boolean isGreaterOrEqual(T first, T other) {
        return first.compareTo(other) >= 0;
    }

    public static <T extends Comparable<? super T>> boolean isLessThan(T first, T other) {
        return first.compareTo(other) < 0;
    }

    public static <T extends Comparable<? super T>> boolean isLessOrEqual(T first, T other) {
        return first.compareTo(other) <= 0;
    }

}
