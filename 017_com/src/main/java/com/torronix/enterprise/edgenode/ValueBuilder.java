/*
 * Builder contract for BuildableValue types: implementations supply build and from, while
 * configure and inspect pass self() to callbacks and return it so calls can chain.
 */
package com.torronix.enterprise.edgenode;

import java.util.function.Consumer;
import java.util.function.Function;

public interface ValueBuilder<T extends BuildableValue<T, ?, B>, B extends ValueBuilder<T, B>> {

    T build();
    B from(T instance);

    @SuppressWarnings("unchecked")
    default B self() {
        return (B) this;
    }

    default B configure(final Consumer<? super B> spec) {
        spec.accept(self());
        return self();
    }

    default <N> B inspect(final Function<B, N> getter, final Consumer<? super N> viewer) {
        viewer.accept(getter.apply(self()));
        return self();
    }

}
