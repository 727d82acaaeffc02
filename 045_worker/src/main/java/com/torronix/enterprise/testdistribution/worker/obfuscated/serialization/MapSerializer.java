/*
 * Kryo serializer base for maps that uses CollectionSerializer's sign-of-size scheme. When at
 * least two keys share one class and all values share one class, the size is written negated, the
 * key and value classes once, and each entry without class info. Otherwise every key and value
 * carries its own class. Reading builds the result through newMap, putterFor for each entry, then
 * finish.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.serialization;

import com.esotericsoftware.kryo.kryo5.Kryo;
import com.esotericsoftware.kryo.kryo5.io.Input;
import com.esotericsoftware.kryo.kryo5.io.Output;

import java.util.Map;
import java.util.function.BiConsumer;

import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
public abstract class MapSerializer<A> extends RegistrableSerializer {

    public void writeMap(Kryo kryo, Output output, Map<Object, Object> map) {
        Class<?> commonKeyType = CollectionSerializer.commonElementClass(map.keySet());
        // Values are checked only when the keys qualify. Example: {"a":1,"b":2} is compact with
        // String and Integer, while {"a":1,"b":"x"} falls back to the general form.
        Class<?> commonValueType = commonKeyType == null ? null : CollectionSerializer.commonElementClass(map.values());
        if (commonValueType == null) {
            // No optimisations here
            output.writeVarInt(map.size(), false);
            map.forEach((mapKey, mapValue) -> {
                kryo.writeClassAndObject(output, mapKey);
                kryo.writeClassAndObject(output, mapValue);
            });
        } else {
            // Write a negative size which indicates that a single key type and a single value type will be used
            output.writeVarInt(-map.size(), false);
            kryo.writeClass(output, commonKeyType);
            kryo.writeClass(output, commonValueType);
            // Each key is written right before its value, matching the read order below.
            map.forEach((mapKey, mapValue) -> {
                kryo.writeObject(output, mapKey);
                kryo.writeObject(output, mapValue);
            });
        }
    }

    public Map<Object, Object> readMap(Kryo kryo, Input input, Class<? extends Map<Object, Object>> type) {
        int mapSize = input.readVarInt(false);
        A map = newMap(Math.abs(mapSize));
        BiConsumer<Object, Object> putter = putterFor(map);
        if (mapSize >= 0) {
            for (int i = 0; i < mapSize; i++) {
                // Java evaluates arguments left to right, so the key is read before its value, as
                // written.
                putter.accept(kryo.readClassAndObject(input), kryo.readClassAndObject(input));
            }
        } else {
            Class<?> keyClass = kryo.readClass(input).getType();
            Class<?> valueClass = kryo.readClass(input).getType();
            // Counts down to the negative size, reading Math.abs(mapSize) entries.
            for (int i = 0; i > mapSize; i--) {
                putter.accept(kryo.readObject(input, keyClass), kryo.readObject(input, valueClass));
            }
        }
        return finish(map);
    }

    /**
     * Receives the non-negative entry count read from the stream.
     */
    protected abstract A newMap(int size);

    protected abstract BiConsumer<Object, Object> putterFor(A map);

    protected abstract Map<Object, Object> finish(A map);

    @Override
    public Object read(Kryo kryo, Input input, Class aClass) {
        return readMap(kryo, input, aClass);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void write(Kryo kryo, Output output, Object object) {
        writeMap(kryo, output, (Map<Object, Object>) object);
    }
}
