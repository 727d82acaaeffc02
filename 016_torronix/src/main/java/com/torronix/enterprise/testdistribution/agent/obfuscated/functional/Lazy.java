/*
 * Computes a supplier's value on the first get and hands back that cached value afterwards, null
 * included; double-checked locking keeps concurrent first callers from running the delegate twice.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.functional;

import com.torronix.nullability.Nullable;

import java.util.function.Supplier;

public class Lazy<T> implements Supplier<T> {

    public static <T> Lazy<T> of(Supplier<T> delegate) {
        return new Lazy<>(delegate);
    }

    private final Supplier<T> delegate;

    @Nullable
    private T value;
    private volatile boolean initialized;

    private Lazy(Supplier<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public T get() {
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    value = delegate.get();
                    // Set after value so the volatile write publishes it; if the delegate throws,
                    // this stays false and the next get retries.
                    initialized = true;
                }
            }
        }
        return value;
    }
}
