package com.torronix.enterprise.buildcachenode;

import java.util.function.Consumer;

/**
 * Small helpers on plain objects.
 */
public final class Objects2 {

    private Objects2() {
    }

    /**
     * Hands the object to the action and returns the same object.
     */
    public static <T> T apply(T object, Consumer<? super T> action) {
        action.accept(object);
        return object;
    }
}
