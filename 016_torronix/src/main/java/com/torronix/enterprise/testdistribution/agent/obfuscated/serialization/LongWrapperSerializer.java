/*
 * Kryo serializer for a type that wraps one long. write pulls the long out with the getter, and
 * read rebuilds the object with the factory. Each instance uses either a fixed 8-byte encoding or
 * Kryo's variable-length encoding, chosen when the serializer is built.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.serialization;

import com.esotericsoftware.kryo.kryo5.Kryo;
import com.esotericsoftware.kryo.kryo5.Serializer;
import com.esotericsoftware.kryo.kryo5.io.Input;
import com.esotericsoftware.kryo.kryo5.io.Output;

import java.util.function.LongFunction;
import java.util.function.ToLongFunction;

public class LongWrapperSerializer<T> extends Serializer<T> {
    private final ToLongFunction<T> getter;
    /**
     * Protected together with readNumber, so subclasses can decode the number and build the result
     * their own way.
     */
    protected final LongFunction<T> factory;

    private final boolean variableLength;
    /**
     * Used only with variable-length encoding; writer and reader must agree on both flags, because
     * the bytes carry no marker of the format.
     */
    private final boolean optimizePositive;

    protected LongWrapperSerializer(ToLongFunction<T> getter, LongFunction<T> factory, boolean useVariableLengthEncoding, boolean optimizePositive) {
        this.getter = getter;
        this.factory = factory;
        this.variableLength = useVariableLengthEncoding;
        this.optimizePositive = optimizePositive;
    }

    public static <T> LongWrapperSerializer<T> of(ToLongFunction<T> getter, LongFunction<T> factory) {
        return new LongWrapperSerializer<T>(getter, factory, false, false);
    }

    public static <T> LongWrapperSerializer<T> ofVariableLength(ToLongFunction<T> getter, LongFunction<T> factory) {
        return new LongWrapperSerializer<T>(getter, factory, true, false);
    }

    /**
     * Suits values that are mostly non-negative: with optimizePositive true Kryo skips zigzag
     * encoding, so a small negative value such as -1 takes the longest form.
     */
    public static <T> LongWrapperSerializer<T> ofVariableLengthPositive(ToLongFunction<T> getter, LongFunction<T> factory) {
        return new LongWrapperSerializer<T>(getter, factory, true, true);
    }

    @Override
    public void write(Kryo kryo, Output output, T t) {
        if (variableLength) {
            output.writeVarLong(getter.applyAsLong(t), optimizePositive);
        } else {
            output.writeLong(getter.applyAsLong(t));
        }
    }

    @Override
    public T read(Kryo kryo, Input input, Class<? extends T> aClass) {
        return factory.apply(readNumber(input));
    }

    protected long readNumber(Input input) {
        if (variableLength) {
            return input.readVarLong(optimizePositive);
        } else {
            return input.readLong();
        }
    }

    @Override
    public String toString() {
        return "LongWrapperSerializer{" +
                "useVariableLengthEncoding=" + variableLength +
                ", optimizePositive=" + optimizePositive +
                '}';
    }
}
