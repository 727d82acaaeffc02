/*
 * Serializes maps the same way the collection serializer handles collections. The size is negated
 * when all keys share one exact class and all values share another, and both classes are written
 * once, before the entries. Otherwise each key and value carries its own class tag. Reading goes
 * through createContainer, entryAdderFor and finish in the same order as for collections.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.kryo;

import com.esotericsoftware.kryo.kryo5.Kryo;
import com.esotericsoftware.kryo.kryo5.io.Input;
import com.esotericsoftware.kryo.kryo5.io.Output;

import java.util.Map;
import java.util.function.BiConsumer;

import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
public abstract class MapSerializer<A> extends RegisteringSerializer<Map<Object, Object>> {
    public void writeMap(Kryo kryo, Output output, Map<Object, Object> values) {
        final Class<?> keyClass = CollectionSerializer.uniformElementClass(values.keySet());
        // The value class is only checked when the keys are uniform, so the compact form needs
        // both sides uniform. For example, {1:"a", 2:"b"} writes -2, Integer, String, then 1, "a",
        // 2, "b". A single-entry map always uses the tagged form, because at least two elements
        // are needed.
        final Class<?> valueClass = keyClass == null ? null : CollectionSerializer.uniformElementClass(values.values());

        if (valueClass == null) {
            output.writeVarInt(values.size(), false);
            values.forEach((k, v) -> {
                kryo.writeClassAndObject(output, k);
                kryo.writeClassAndObject(output, v);
            });
        } else {
            // A negative size signals that keys and values each share one class, written once up front
            output.writeVarInt(-values.size(), false);

            kryo.writeClass(output, keyClass);
            kryo.writeClass(output, valueClass);

            values.forEach((k, v) -> {
                kryo.writeObject(output, k);
                kryo.writeObject(output, v);
            });
        }
    }

    public Map<Object, Object> readMap(Kryo kryo, Input input, Class<? extends Map<Object, Object>> ignoredType) {
        final int n = input.readVarInt(false);

        final A container = createContainer(Math.abs(n));
        final BiConsumer<Object, Object> adder = entryAdderFor(container);

        if (n >= 0) {
            for (int i = 0; i < n; i++) {
                // Java evaluates arguments left to right, so the key is read before its value,
                // which matches the order writeMap used.
                adder.accept(kryo.readClassAndObject(input), kryo.readClassAndObject(input));
            }
        } else {
            final Class<?> keyType = kryo.readClass(input).getType();
            final Class<?> valueType = kryo.readClass(input).getType();
            // Runs |n| times, reading each untagged key and then its value using the two classes
            // read just before.
            for (int i = 0; i > n; i--) {
                adder.accept(kryo.readObject(input, keyType), kryo.readObject(input, valueType));
            }
        }

        return finish(container);
    }

    protected abstract A createContainer(int size);

    protected abstract BiConsumer<Object, Object> entryAdderFor(A container);

    protected abstract Map<Object, Object> finish(A container);

    /**
     * Raw types in these signatures let the overrides match the Serializer methods for the
     * parameterized Map type.
     */
    @Override
    public Map<Object, Object> read(Kryo kryo, Input input, Class aClass) {
        return readMap(kryo, input, aClass);
    }

    @Override
    public void write(Kryo kryo, Output output, Map object) {
        writeMap(kryo, output, object);
    }
}
