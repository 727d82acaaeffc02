package com.torronix.enterprise.buildcachenode;

import java.net.URI;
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
     * Written from its callers (the settings model's role checks): as checkState, failing with an
     * IllegalArgumentException.
     */
    public static void checkArgument(boolean condition, Factory<String> message) {
        if (!condition) {
            throw new IllegalArgumentException(Exceptions.uncheck(message));
        }
    }

    /**
     * Written from its caller (the settings model's S3 endpoint check): the URI names a scheme.
     */
    public static void requireScheme(URI uri) {
        if (uri.getScheme() == null) {
            throw new IllegalArgumentException("URI has no scheme: " + uri);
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
