/*
 * Holds one of three results: a Success with a value, a Failure with a throwable, or an Empty.
 * Failure and Empty share the sealed Outcome subtype, so code can match all non-success cases at
 * once.
 */
package com.torronix.enterprise.edgenode;

public sealed interface Result3<T> permits Result3.Outcome, Result3.Success {

    static <T> Success<T> success(T item) {
        return new Success<>(item);
    }

    static <T> Failure<T> failure(Throwable throwable) {
        return new Failure<>(throwable);
    }

    static <T> Empty<T> empty() {
        return new Empty<>();
    }

    record Success<T>(T value) implements Result3<T> {

        public T getValue() {
            return value;
        }
    }

    sealed interface Outcome<T> extends Result3<T> permits Result3.Failure, Result3.Empty {
    }

    record Failure<T>(Throwable throwable) implements Outcome<T> {

        public Throwable getThrowable() {
            return throwable;
        }
    }

    record Empty<T>() implements Outcome<T> {
    }
}
