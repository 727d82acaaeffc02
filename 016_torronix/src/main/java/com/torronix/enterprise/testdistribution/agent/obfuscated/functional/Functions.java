/*
 * Static helpers that pass one value to a lambda inside an expression, returning either that same
 * value after a side effect or whatever the function computes, boxed or as a primitive int.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.functional;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.ToIntFunction;

public final class Functions {

    public static <T> T tap(T it, Consumer<T> callback) {
        callback.accept(it);
        return it;
    }

    public static <S, R> R map(S in, Function<S, R> transform) {
        return transform.apply(in);
    }

    public static <S> int mapToInt(S in, ToIntFunction<S> toIntTransform) {
        return toIntTransform.applyAsInt(in);
    }

    private Functions() {}

}
