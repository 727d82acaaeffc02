/*
 * Holds exactly one of a non-null value or a non-null failure, which the two factories enforce
 * through requireNonNull. isSuccess tells the cases apart only by whether failure is null.
 */
package com.torronix.enterprise.util.result;

import java.util.Objects;

/**
 * Either a value or a failure, for outcomes whose failures are expected and reported rather than
 * thrown.
 */
public final class Preconditions<T, F> {

    private final T value;
    private final F failure;

    private Preconditions(T value, F failure) {
        this.value = value;
        this.failure = failure;
    }

    public static <T, F> Preconditions<T, F> success(T value) {
        return new Preconditions<>(Objects.requireNonNull(value), null);
    }

    public static <T, F> Preconditions<T, F> failure(F failure) {
        return new Preconditions<>(null, Objects.requireNonNull(failure));
    }

    public boolean isSuccess() {
        return failure == null;
    }

    /**
     * Asking a failure for its value throws IllegalStateException carrying the failure's text, so
     * callers check isSuccess first.
     */
    public T getValue() {
        if (!isSuccess()) {
            throw new IllegalStateException("No value, failed with " + failure);
        }
        return value;
    }

    /**
     * The mirror check: calling this on a success throws.
     */
    public F getFailure() {
        if (isSuccess()) {
            throw new IllegalStateException("Not a failure");
        }
        return failure;
    }
}
