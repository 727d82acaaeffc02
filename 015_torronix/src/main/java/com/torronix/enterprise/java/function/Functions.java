/*
 * Inline helpers: tap passes a value to a consumer and returns it unchanged, while apply returns
 * the mapped result.
 */
package com.torronix.enterprise.java.function;

import java.util.function.Consumer;
import java.util.function.Function;

public final class Functions {

    public static <T> T tap(T value, Consumer<T> consumer) {
        consumer.accept(value);
        return value;
    }

    public static <S, R> R apply(S value, Function<S, R> mapper) {
        return mapper.apply(value);
    }

}
