/*
 * Turns objects into byte arrays and back using Kryo instances and output buffers borrowed from
 * pools, so concurrent callers never share either one. Each object is written together with its
 * class, and reading checks that the result is an instance of the type the caller asked for.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.kryo;

import com.esotericsoftware.kryo.kryo5.Kryo;
import com.esotericsoftware.kryo.kryo5.io.Input;
import com.esotericsoftware.kryo.kryo5.io.Output;
import com.esotericsoftware.kryo.kryo5.util.Pool;
import com.torronix.enterprise.testdistribution.agent.obfuscated.preconditions.Preconditions;

import java.util.function.Supplier;

import javax.annotation.concurrent.ThreadSafe;

/**
 * Thread-safe codec for objects using Kryo.
 */
@ThreadSafe
public class ObjectCodec {
    static {
        // Set in the static initializer, so it takes effect before any codec or pool is created.
        System.setProperty("kryo.unsafe", "false");
    }

    protected final Pool<Kryo> kryoPool;
    private final Pool<Output> outputPool;

    public ObjectCodec(int maximumCapacity, boolean softReferences, int initialBufferSize, Supplier<Kryo> kryoSupplier) {
        this.kryoPool = Pools.createPool(maximumCapacity, softReferences, kryoSupplier);
        // A maximum buffer size of -1 lets the Output grow without limit from its initial size.
        this.outputPool = Pools.createPool(maximumCapacity, softReferences, () -> new Output(initialBufferSize, -1));
    }

    public byte[] serialize(Object object) {
        return Pools.borrowPair(kryoPool, outputPool, (kryo, output) -> {
            kryo.writeClassAndObject(output, object);
            // toBytes returns a new array, so the result does not point into the pooled buffer.
            return output.toBytes();
        });
    }

    @SuppressWarnings("unchecked")
    public <T> T deserialize(byte[] bytes, Class<T> expectedType) {
        return Pools.borrow(kryoPool, kryo -> {
            // A new Input wraps the bytes on each call, and only the Kryo instance is borrowed
            // from a pool.
            Object result = kryo.readClassAndObject(new Input(bytes));
            // The message is built lazily, only on failure; a null result fails the check, and the
            // message then reports null instead of a class.
            Preconditions.checkState(
                expectedType.isInstance(result),
                () -> String.format("Expected type %s but got %s", expectedType, result == null ? null : result.getClass()));
            return (T) result;
        });
    }
}
