package com.torronix.enterprise.edgenode;

import java.util.function.Supplier;

/**
 * A supplier that initialises internal state lazily when first needed.
 *
 * @param <T> the type of supplied object
 */
public class LazySupplier<T> implements Supplier<T> {

    private final Supplier<T> delegate;
    /**
     * Volatile publishes the write to value made before the flag is set, which makes the
     * double-checked locking correct.
     */
    private volatile boolean initialized;
    private @Nullable T value;

    public static <T> LazySupplier<T> of(Supplier<T> delegate) {
        return new LazySupplier<>(delegate);
    }

    private LazySupplier(Supplier<T> supplier) {
        this.delegate = supplier;
    }

    @Override
    public T get() {
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    // The delegate is called at most once, even when it returns null. If it
                    // throws, the flag stays false and the next get retries.
                    value = delegate.get();
                    initialized = true;
                }
            }
        }
        return value;
    }
}
