/*
 * Rebuilds lists written by the collection base class as unmodifiable lists. For each read, the
 * base class calls newAccumulator, then adderOf, then finish. An ArrayList sized from the decoded
 * element count receives every decoded element in stream order and is then wrapped. Each read
 * builds its own list, so calls share no state, and the private constructor makes INSTANCE the
 * single shared serializer.
 */
package com.torronix.enterprise.kryo.collection.immutable;

import com.torronix.enterprise.kryo.collection.AbstractCollectionSerializer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
@SuppressWarnings("rawtypes")
public class ImmutableListSerializer extends AbstractCollectionSerializer {

    public static final ImmutableListSerializer INSTANCE = new ImmutableListSerializer();

    // pre-capture immutable class object at declaration time (and not each time at runtime)
    private static final List<Class<?>> immutableClasses = Collections.singletonList(Collections.unmodifiableList
        (Collections.emptyList()).getClass());

    private ImmutableListSerializer() {
        setImmutable(true);
    }

    /**
     * The one listed class is the wrapper that Collections.unmodifiableList gives for a
     * random-access list, captured once from an empty list.
     */
    @Override
    protected List<Class<?>> immutableClasses() {
        return immutableClasses;
    }

    @SuppressWarnings("SameParameterValue")
    protected List<Object> newList(int size) {
        return new ArrayList<>(size);
    }

    protected Consumer<Object> listAdder(List<Object> accumulator) {
        return (Consumer<Object> & Serializable) accumulator::add;
    }

    protected List<Object> toUnmodifiable(List<Object> accumulator) {
        // Wraps without copying; no other reference to the accumulator survives the read.
        return Collections.unmodifiableList(accumulator);
    }

    @Override
    protected Collection finish(Object accumulator) {
        return toUnmodifiable((List<Object>) accumulator);
    }

    @Override
    protected Consumer adderOf(Object accumulator) {
        return listAdder((List<Object>) accumulator);
    }

    @Override
    protected Object newAccumulator(int size) {
        return newList(size);
    }
}
