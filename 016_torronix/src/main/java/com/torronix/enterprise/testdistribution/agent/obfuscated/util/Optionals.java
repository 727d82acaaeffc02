/*
 * Static helpers that carry nullable values, a boxed Optional<Long> and boolean conditions over
 * into Optional types. The class cannot be instantiated.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.util;

import com.torronix.nullability.Nullable;

import java.util.Optional;
import java.util.OptionalLong;
import java.util.function.Function;
import java.util.function.Supplier;

public final class Optionals {

    @Nullable
    public static <T, O> O mapNullable(@Nullable T nullableVal, Function<? super T, ? extends O> mapper) {
        if (nullableVal == null) {
            return null;
        }
        return mapper.apply(nullableVal);
    }

    public static OptionalLong toOptionalLong(Optional<Long> opt) {
        // An empty Optional becomes OptionalLong.empty(), and Optional.of(5L) becomes
        // OptionalLong.of(5).
        return opt
            .map(OptionalLong::of)
            .orElseGet(OptionalLong::empty);
    }

    /**
     * Creates if-like optional
     */
    public static <T> Optional<T> optionalIf(boolean condition, Supplier<T> value) {
        // The supplier runs only when condition is true, and Optional.of throws
        // NullPointerException if the supplier returns null.
        return condition ? Optional.of(value.get()) : Optional.empty();
    }

    /**
     * Creates if-like flat optional
     */
    public static <T> Optional<T> flatOptionalIf(boolean condition, Supplier<Optional<T>> value) {
        // The supplier runs only when condition is true, and its Optional is returned unchanged.
        return condition ? value.get() : Optional.empty();
    }

    private Optionals() {}
}
