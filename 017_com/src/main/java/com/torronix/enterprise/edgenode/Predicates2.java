/*
 * Small Predicate helpers over Boolean values.
 */
package com.torronix.enterprise.edgenode;

import ratpack.func.Predicate;

public final class Predicates2 {

    private Predicates2() {}


    public static Predicate<Boolean> isTrue() {
        return Boolean::booleanValue;
    }

    /**
     * A single shared instance, so getNegation returns the same object each time.
     */
    private static final Predicate<Boolean> NEGATION = booleanValue -> !booleanValue;

    public static Predicate<Boolean> getNegation() {
        return NEGATION;
    }


    public static <T> Predicate<T> negate(Predicate<T> predicate) {
       // Returns a new predicate that calls the given one on each test.
       return t -> !predicate.apply(t);
    }

}
