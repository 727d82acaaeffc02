/*
 * Applies a function to a value and returns the result.
 */
package com.torronix.enterprise.function;

import java.util.function.Function;

public final class Mapper {

    public static <S, R> R transform(S value, Function<S, R> mapper) {
        return mapper.apply(value);
    }

}
