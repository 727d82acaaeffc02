/*
 * Supplier that calls its delegate at most once, on the first get, and then returns the stored
 * result, even if that result is null. Concurrent first calls go through double-checked locking.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.supplier;

import com.torronix.nullability.Nullable;

import java.util.function.Supplier;

public class MemoizedSupplier<T> implements Supplier<T> {

    public static <T> MemoizedSupplier<T> of(Supplier<T> delegate) {
        return new MemoizedSupplier<>(delegate);
    }

    private final Supplier<T> delegate;
    private volatile boolean initialized;
    @Nullable
    private T value;

    private MemoizedSupplier(Supplier<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public T get() {
        // The volatile flag is written after value, so a thread that sees it true also sees the
        // value without taking the lock.
        if (!initialized) {
            synchronized (this) {
                // Rechecked under the lock so a thread that waited does not call the delegate
                // again. If the delegate throws, the flag stays false and the next get retries.
                if (!initialized) {
                    value = delegate.get();
                    initialized = true;
                }
            }
        }
        return value;
    }
}
