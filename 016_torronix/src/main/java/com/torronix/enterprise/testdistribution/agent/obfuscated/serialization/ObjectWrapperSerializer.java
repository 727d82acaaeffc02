/*
 * Kryo serializer that stores a type as another object. write converts the value with the getter
 * and hands the result to Kryo, and read asks Kryo for a storageClass instance and converts it
 * back with the factory.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.serialization;

import com.esotericsoftware.kryo.kryo5.Kryo;
import com.esotericsoftware.kryo.kryo5.Serializer;
import com.esotericsoftware.kryo.kryo5.io.Input;
import com.esotericsoftware.kryo.kryo5.io.Output;

import java.util.function.Function;

public class ObjectWrapperSerializer<T, S> extends Serializer<T> {
    private final Class<S> storageClass;
    private final Function<T, S> getter;
    private final Function<S, T> factory;

    private ObjectWrapperSerializer(Class<S> storageClass, Function<T, S> getter, Function<S, T> factory) {
        this.storageClass = storageClass;
        this.getter = getter;
        this.factory = factory;
    }

    public static <T, S> ObjectWrapperSerializer<T, S> of(Class<S> storageClass, Function<T, S> getter, Function<S, T> factory) {
        return new ObjectWrapperSerializer<>(storageClass, getter, factory);
    }

    @Override
    public void write(Kryo kryo, Output output, T t) {
        // writeObject records no class tag, so read has to name the class itself, which is why
        // storageClass is kept.
        kryo.writeObject(output, getter.apply(t));
    }

    @Override
    public T read(Kryo kryo, Input input, Class<? extends T> aClass) {
        // The requested aClass is ignored, and the factory alone decides the returned object.
        return factory.apply(kryo.readObject(input, storageClass));
    }

    @Override
    public String toString() {
        return "ObjectWrapperSerializer{" +
                "storageClass=" + storageClass +
                '}';
    }
}
