package com.torronix.enterprise.buildcachenode;

import java.time.Duration;
import java.util.Optional;

import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.func.Action;

/**
 * Shared promise factories.
 */
public final class FactoryUtils {

    private FactoryUtils() {
    }

    /**
     * A promise that fails: there is nothing to give.
     */
    public static <T> Promise<T> unavailable() {
        return Promise.error(new IllegalStateException("unavailable"));
    }

    /**
     * The operation, reporting how long it took once it completes.
     */
    public static Operation timed(Operation operation, Action<? super Duration> onDone) {
        return operation.promise().time(onDone).operation();
    }

    public static <T> Promise<Optional<T>> emptyPromise() {
        return Promise.value(Optional.empty());
    }
}
