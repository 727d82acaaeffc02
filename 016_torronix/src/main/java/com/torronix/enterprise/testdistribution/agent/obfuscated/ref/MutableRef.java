/*
 * Readable and writable reference. Its defaults build getAndSet and the update variants from get
 * and set alone, as separate reads and writes.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.ref;

import com.torronix.nullability.Nullable;

import java.util.function.Function;

public interface MutableRef<T> extends Ref<T> {

    void set(T item);

    @Override
    T get();

    default T getAndSet(T item) {
        T old = get();
        set(item);
        return old;
    }

    default void update(Function<? super T, ? extends T> op) {
        set(op.apply(get()));
    }

    /**
     * updateAndGet returns the new value and getAndUpdate returns the old one; each applies op
     * exactly once.
     */
    default T updateAndGet(Function<? super T, ? extends T> op) {
        T newVal = op.apply(get());
        set(newVal);
        return newVal;
    }

    @Nullable
    default T getAndUpdate(Function<? super T, ? extends T> op) {
        T oldVal = get();
        T newVal = op.apply(oldVal);
        set(newVal);
        return oldVal;
    }

}
