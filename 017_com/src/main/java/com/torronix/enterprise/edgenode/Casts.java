/*
 * Unchecked cast to whatever type the call site expects.
 */
package com.torronix.enterprise.edgenode;

public final class Casts {
    public static <T> T cast(Object o) {
        @SuppressWarnings("unchecked")
        T t = (T) o;
        return t;
    }

    private Casts() {}
}
