package com.torronix.enterprise.buildcachenode;

import java.util.function.Predicate;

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

    /**
     * Returns the value when it passes the check (written from its caller, ServerActuatorStatus).
     */
    public static <T> T checkThat(T value, Predicate<? super T> check, Factory<String> message) {
        checkState(check.test(value), message);
        return value;
    }
}
