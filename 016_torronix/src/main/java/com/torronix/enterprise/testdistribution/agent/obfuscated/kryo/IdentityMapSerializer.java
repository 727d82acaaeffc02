/*
 * Wraps another serializer and, after each read, swaps the result for an equal value already read
 * in the same Kryo graph context. As a result, equal values within one graph come back as a single
 * shared instance.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.kryo;

import com.esotericsoftware.kryo.kryo5.Kryo;
import com.esotericsoftware.kryo.kryo5.Serializer;
import com.esotericsoftware.kryo.kryo5.io.Input;
import com.esotericsoftware.kryo.kryo5.util.ObjectMap;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class IdentityMapSerializer<T> extends DelegatingSerializer<T> {
    /**
     * Wraps the serializer that Kryo would pick by default for the type.
     */
    public static <T> IdentityMapSerializer<T> create(Kryo kryo, Class<T> type) {
        return new IdentityMapSerializer<>(kryo.getDefaultSerializer(type));
    }

    public IdentityMapSerializer(Serializer<T> delegate) {
        super(delegate);
    }

    @Override
    public T read(Kryo kryo, Input input, Class<? extends T> type) {
        T value = super.read(kryo, input, type);
        // The first value seen is stored under itself, and later values that are equal by equals
        // and hashCode return that stored instance instead.
        return graphMap(kryo).computeIfAbsent(value, Function.identity());
    }

    private Map<T, T> graphMap(Kryo kryo) {
        ObjectMap graphContext = kryo.getGraphContext();
        @SuppressWarnings("unchecked")
        Map<T, T> map = (Map<T, T>) graphContext.get(this);
        // The map is keyed by this serializer instance, so each wrapper keeps its own separate map
        // within the graph context.
        if (map == null) {
            map = new HashMap<>();
            graphContext.put(this, map);
        }
        return map;
    }
}
