/*
 * Builds Kryo pools whose objects come from a supplier, and runs actions on borrowed objects,
 * handing each object back to its pool afterwards.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.kryo;

import com.esotericsoftware.kryo.kryo5.util.Pool;

import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Supplier;

public class Pools {
    static <T> Pool<T> createPool(int maximumCapacity, boolean softReferences, Supplier<T> supplier) {
        // true makes the pool thread-safe, while softReferences lets idle pooled objects be
        // reclaimed under memory pressure.
        return new Pool<T>(true, softReferences, maximumCapacity) {
            @Override
            protected T create() {
                return supplier.get();
            }
        };
    }

    static <T, V, R> R borrowPair(Pool<T> pool1, Pool<V> pool2, BiFunction<T, V, R> action) {
        // Because the borrows are nested, the second object is freed before the first.
        return borrow(pool1, o -> borrow(pool2, o2 -> action.apply(o, o2)));
    }

    static <T, R> R borrow(Pool<T> pool, Function<T, R> action) {
        T o = pool.obtain();

        try {
            return action.apply(o);
        } finally {
            // Runs in finally, so the object is returned to the pool even when the action throws.
            pool.free(o);
        }
    }
}
