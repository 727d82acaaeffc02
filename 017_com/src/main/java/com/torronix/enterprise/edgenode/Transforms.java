package com.torronix.enterprise.edgenode;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.ToIntFunction;

public final class Transforms {

    private Transforms() {}

    /**
     * Executes the provided consumer on the given object and returns the given object.
     * <p>
     * Useful for inserting arbitrary side effects into method call chains (e.g., logging, metrics, validation, etc).
     *
     * @param object   the input object
     * @param consumer the consumer to be applied to the input object
     * @param <T>      the type of the input object
     * @return the input object
     */
    public static <T> T peek(T object, Consumer<T> consumer) {
        consumer.accept(object);
        return object;
    }

    /**
     * Maps a value of type {@code S} to a value of type {@code R} using the provided function.
     *
     * @param source  the input value
     * @param mapper  the function used to transform the input value
     * @param <S>     the type of the input value
     * @param <R>     the type of the result
     * @return the result of the mapping function
     */
    public static <S, R> R map(S source, Function<S, R> mapper) {
        return mapper.apply(source);
    }

    /**
     * Computes an int value from a value of type {@code S} drawn from the provided source.
     *
     * @param source  the input value
     * @param mapper  a function used to transform the input value to an integer
     * @param <S>     the type of the input value
     * @return the result of the mapping function
     */
    public static <S> int mapToInt(S source, ToIntFunction<S> mapper) {
        return mapper.applyAsInt(source);
    }

}
