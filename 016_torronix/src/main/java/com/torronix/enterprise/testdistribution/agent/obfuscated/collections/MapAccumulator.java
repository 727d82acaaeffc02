/*
 * Deserializes unmodifiable maps by putting entries into a LinkedHashMap and wrapping it with
 * Collections.unmodifiableMap at the end. The overridden hooks createContainer, entryAdderFor and
 * finish cast their untyped argument and delegate to typed methods. The map handed to
 * entryAdderFor and finish must therefore be the one createContainer returned. The private
 * constructor leaves INSTANCE as the only instance.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.collections;

import com.torronix.enterprise.testdistribution.agent.obfuscated.kryo.MapSerializer;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import javax.annotation.concurrent.ThreadSafe;

/**
 * Serializer for unmodifiable maps: entries are accumulated into a map that is then wrapped as unmodifiable.
 * <p>Thread safe.
 */
@ThreadSafe
public class MapAccumulator extends MapSerializer {

    public static final MapAccumulator INSTANCE = new MapAccumulator();

    private static final List<Class<?>> ELEMENT_TYPES;
    static {
        Class<?> unmodifiableMapClass = Collections.unmodifiableMap(Collections.emptyMap()).getClass();
        ELEMENT_TYPES = Collections.singletonList(unmodifiableMapClass);
    }

    private MapAccumulator() {
        setImmutable(true);
    }

    @Override
    protected List<Class<?>> registeredClasses() {
        return ELEMENT_TYPES;
    }

    protected Map<Object, Object> createMap(int expectedSize) {
        // The argument is an initial capacity, not a size. With the default load factor of 0.75,
        // 16 gives a threshold of 12, so the thirteenth entry triggers a resize.
        return new LinkedHashMap<>(expectedSize);
    }

    protected BiConsumer<Object, Object> entryAdder(Map<Object, Object> accumulator) {
        // A repeated key replaces the earlier value but keeps its first insertion position.
        return accumulator::put;
    }

    protected Map<Object, Object> seal(Map<Object, Object> accumulator) {
        return Collections.unmodifiableMap(accumulator);
    }


    @Override
    protected Map finish(Object of) {
        return seal((Map<Object, Object>) of);
    }

    @Override
    protected BiConsumer entryAdderFor(Object object) {
        return entryAdder((Map<Object, Object>) object);
    }

    @Override
    protected Object createContainer(int expectedSize) {
        return createMap(expectedSize);
    }

}
