package com.torronix.enterprise.kryo.collection;

import com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.kryo5.Kryo;
import com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.kryo5.io.Input;
import com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.kryo5.io.Output;

import java.io.Serializable;
import java.util.Map;
import java.util.function.BiConsumer;

import javax.annotation.concurrent.ThreadSafe;

/**
 * Serializer for map types like {@link java.util.HashMap} etc.
 * <p>
 * This serializer writes the number of entries first, followed by all entries.
 * Keys and values are serialized by {@link Kryo} using {@link Kryo#writeClassAndObject(Output, Object)} and
 * {@link Kryo#readClassAndObject(Input)}
 * <p>
 * Optimized for the use case where all keys and all values of the map are of exactly the same class.
 * If this condition is fulfilled, the serializer will write the common key and value class
 * only once and then only write the object representation without the class tag.
 */
@ThreadSafe
public abstract class AbstractMapSerializer<A> extends AbstractKryoSerializer {

    @SuppressWarnings("unused")
    public void writeMap(Kryo kryo, Output output, Map<Object, Object> map) {
        // Keys and values share one sign flag, so both must be uniform for the compact form; the
        // value check is skipped once the keys differ.
        Class<?> keyClass = AbstractCollectionSerializer.uniformElementClass(map.keySet());
        Class<?> valueClass = (keyClass == null) ? null : AbstractCollectionSerializer.uniformElementClass(map.values());
        if (valueClass == null) {
            // Each key and value is written with its own class tag, key before value, and the
            // reader relies on that order.
            output.writeVarInt(map.size(), false);
            map.forEach((BiConsumer<Object, Object> & Serializable) (k, v) -> {
                kryo.writeClassAndObject(output, k);
                kryo.writeClassAndObject(output, v);
            });
        } else {
            // a negative size marks that the common key and value classes follow
            output.writeVarInt(-map.size(), false);
            // The key class is written before the value class, and readMap reads them in the same
            // order.
            kryo.writeClass(output, keyClass);
            kryo.writeClass(output, valueClass);
            map.forEach((BiConsumer<Object, Object> & Serializable) (k, v) -> {
                kryo.writeObject(output, k);
                kryo.writeObject(output, v);
            });
        }
    }

    @SuppressWarnings({"unused", "unchecked"})
    public Map<Object, Object> readMap(Kryo kryo, Input input, Class<? extends Map<Object, Object>> type) {
        // A negative count means the key class and value class follow once, then |size| untagged
        // key/value pairs; for example -2 means two classes, then two pairs.
        int size = input.readVarInt(false);
        A accumulator = newAccumulator(Math.abs(size));
        BiConsumer<Object, Object> adder = adderOf(accumulator);
        if (size >= 0) {
            for (int i = 0; i < size; ++i) {
                // Java evaluates arguments left to right, so the key is read before the value,
                // matching the write order.
                adder.accept(kryo.readClassAndObject(input), kryo.readClassAndObject(input));
            }
        } else {
            Class<?> keyType = kryo.readClass(input).getType();
            Class<?> valueType = kryo.readClass(input).getType();
            // Counting down from 0 to the negative size runs |size| times.
            for (int i = 0; i > size; --i) {
                adder.accept(kryo.readObject(input, keyType), kryo.readObject(input, valueType));
            }
        }
        return finish(accumulator);
    }

    protected abstract A newAccumulator(int size);

    protected abstract BiConsumer<Object, Object> adderOf(A accumulator);

    protected abstract Map<Object, Object> finish(A accumulator);

    @SuppressWarnings("unchecked")
    @Override
    public Object read(Kryo kryo, Input input, Class type) {
        return readMap(kryo, input, type);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void write(Kryo kryo, Output output, Object collection) {
        writeMap(kryo, output, (Map<Object, Object>) collection);
    }

}
