/*
 * Builds unmodifiable maps for the inherited map factory. createAccumulator makes a LinkedHashMap,
 * adder returns a putter into it, and finish wraps it in an unmodifiable view. Entries keep
 * insertion order, and putting a key twice replaces its value but keeps its first position.
 */
package com.torronix.enterprise.testdistribution.obfuscated.collection;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import javax.annotation.concurrent.ThreadSafe;

import com.torronix.enterprise.testdistribution.obfuscated.factory.MapFactory;

@ThreadSafe
public class MapCollector extends MapFactory {
    public static final MapCollector INSTANCE = new MapCollector();

    private static final List<Class<?>> UNMODIFIABLE_CLASS_LIST =
        Collections.singletonList(Collections.unmodifiableMap(Collections.emptyMap()).getClass());

    @Override
    protected List<Class<?>> getAccumulatorTypes() {
        return UNMODIFIABLE_CLASS_LIST;
    }

    protected Map<Object, Object> createMap(int expectedSize) {
        // expectedSize is the initial table capacity, not an entry count. With the default 0.75
        // load factor, a capacity of 16 resizes after 12 entries.
        return new LinkedHashMap<>(expectedSize);
    }

    protected BiConsumer<Object, Object> mapPutter(Map<Object, Object> accumulator) {
        return accumulator::put;
    }

    /**
     * The returned map is a view, not a copy, so entries put into the accumulator later still show
     * through it.
     */
    protected Map<Object, Object> unmodifiableMap(Map<Object, Object> accumulator) {
        return Collections.unmodifiableMap(accumulator);
    }

    @Override
    protected Map finish(Object accumulator) {
        return unmodifiableMap((Map) accumulator);
    }

    @Override
    protected BiConsumer adder(Object accumulator) {
        return mapPutter((Map) accumulator);
    }

    @Override
    protected Object createAccumulator(int expectedSize) {
        return createMap(expectedSize);
    }

    private MapCollector() {
        setImmutable(true);
    }
}
