/*
 * Rebuilds maps written by the map base class as unmodifiable maps. For each read, the base class
 * calls newAccumulator, then adderOf, then finish. A LinkedHashMap receives every decoded key and
 * value pair and is then wrapped. Because a LinkedHashMap keeps insertion order, iterating the
 * result follows the order in which entries were written. Each read builds its own map, so calls
 * share no state, and the private constructor makes INSTANCE the single shared serializer.
 */
package com.torronix.enterprise.kryo.collection.immutable;

import com.torronix.enterprise.kryo.collection.AbstractMapSerializer;

import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
@SuppressWarnings("rawtypes")
public class ImmutableMapSerializer extends AbstractMapSerializer {

    public static final ImmutableMapSerializer INSTANCE = new ImmutableMapSerializer();

    // pre-capture immutable class object at declaration time (and not each time at runtime)
    private static final List<Class<?>> immutableClasses = Collections.singletonList(Collections.unmodifiableMap
        (Collections.emptyMap()).getClass());

    private ImmutableMapSerializer() {
        setImmutable(true);
    }

    @Override
    protected List<Class<?>> immutableClasses() {
        return immutableClasses;
    }

    @SuppressWarnings("SameParameterValue")
    protected Map<Object, Object> newMap(int size) {
        // The size is the absolute decoded count, for example 3 when -3 marks three entries
        // sharing their classes; it is an initial capacity, not a limit.
        return new LinkedHashMap<>(size);
    }

    protected BiConsumer<Object, Object> mapAdder(Map<Object, Object> accumulator) {
        // Put replaces the value of a repeated key, so a stream holding the same key twice yields
        // fewer entries than the written count.
        return (BiConsumer<Object, Object> & Serializable) accumulator::put;
    }

    protected Map<Object, Object> toUnmodifiable(Map<Object, Object> accumulator) {
        return Collections.unmodifiableMap(accumulator);
    }

    @Override
    protected Map finish(Object accumulator) {
        return toUnmodifiable((Map<Object, Object>) accumulator);
    }

    @Override
    protected BiConsumer adderOf(Object accumulator) {
        return mapAdder((Map<Object, Object>) accumulator);
    }

    @Override
    protected Object newAccumulator(int size) {
        return newMap(size);
    }
}
