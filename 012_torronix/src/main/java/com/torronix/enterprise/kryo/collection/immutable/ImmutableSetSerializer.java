/*
 * Rebuilds sets written by the collection base class as unmodifiable sets. For each read, the base
 * class calls newAccumulator, then adderOf, then finish. A LinkedHashSet receives every decoded
 * element and is then wrapped, so the result keeps the written order. Each read builds its own
 * set, so calls share no state, and the private constructor makes INSTANCE the single shared
 * serializer.
 */
package com.torronix.enterprise.kryo.collection.immutable;

import com.torronix.enterprise.kryo.collection.AbstractCollectionSerializer;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
@SuppressWarnings("rawtypes")
public class ImmutableSetSerializer extends AbstractCollectionSerializer {

    public static final ImmutableSetSerializer INSTANCE = new ImmutableSetSerializer();

    // pre-capture immutable class object at declaration time (and not each time at runtime)
    private static final List<Class<?>> immutableClasses =
        Collections.singletonList(Collections.unmodifiableSet(Collections.emptySet()).getClass());

    private ImmutableSetSerializer() {
        setImmutable(true);
    }

    @Override
    protected List<Class<?>> immutableClasses() {
        return immutableClasses;
    }

    @SuppressWarnings("SameParameterValue")
    protected Set<Object> newSet(int size) {
        // The size is the absolute decoded count, so -4 for four elements of one class gives
        // capacity 4.
        return new LinkedHashSet<>(size);
    }

    protected Consumer<Object> setAdder(Set<Object> accumulator) {
        // Add ignores an element equal to one already present, so duplicates in the stream
        // collapse to one entry.
        return (Consumer<Object> & Serializable) accumulator::add;
    }

    protected Set<Object> toUnmodifiable(Set<Object> accumulator) {
        return Collections.unmodifiableSet(accumulator);
    }
    @Override
    protected Collection finish(Object accumulator) {
        return toUnmodifiable((Set<Object>) accumulator);
    }

    @Override
    protected Consumer adderOf(Object accumulator) {
        return setAdder((Set<Object>) accumulator);
    }

    @Override
    protected Object newAccumulator(int size) {
        return newSet(size);
    }
}
