/*
 * Functional helpers: choose picks between two suppliers by a Boolean, and tap runs a side effect
 * and returns its input.
 */
package com.torronix.enterprise.edgenode;

import java.util.function.Consumer;
import java.util.function.Supplier;

import ratpack.func.Function;

public final class ConditionalFunctions {
    private ConditionalFunctions() {}

    public static <O> Function<Boolean, O> choose(Supplier<O> trueValue, Supplier<O> falseValue) {
        // Only the chosen supplier is called, and only when the function is applied.
        return Function.<Boolean, O>when(bool -> bool, bool -> trueValue.get(), bool -> falseValue.get());
    }

    public static <T> T tap(T value, Consumer<? super T> consumer) {
        consumer.accept(value);
        return value;
    }

}
