package com.torronix.enterprise.buildcachenode;

import ratpack.func.Factory;
import ratpack.util.Exceptions;

/**
 * State checks whose message is only made when the check fails; making it may throw.
 */
public final class Preconditions2 {

    private Preconditions2() {
    }

    public static void checkState(boolean condition, Factory<String> message) {
        if (!condition) {
            throw new IllegalStateException(Exceptions.uncheck(message));
        }
    }
}
