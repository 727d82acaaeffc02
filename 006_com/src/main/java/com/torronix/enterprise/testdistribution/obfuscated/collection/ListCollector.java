/*
 * Builds unmodifiable lists for the inherited collection factory. createAccumulator makes an
 * ArrayList, adder appends to it, and finish wraps it in an unmodifiable view. The adder and
 * finish both cast their argument to List, so each must receive the object that createAccumulator
 * returned.
 */
package com.torronix.enterprise.testdistribution.obfuscated.collection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import javax.annotation.concurrent.ThreadSafe;

import com.torronix.enterprise.testdistribution.obfuscated.factory.CollectionFactory;

@ThreadSafe
public class ListCollector extends CollectionFactory {
    public static final ListCollector INSTANCE = new ListCollector();

    /**
     * Holds the runtime class of an unmodifiable wrapper around an empty list. ArrayList supports
     * random access just as the empty list does, so this is the same class that finish returns.
     */
    private static final List<Class<?>> UNMODIFIABLE_CLASS_LIST =
        Collections.singletonList(Collections.unmodifiableList(Collections.emptyList()).getClass());

    @Override
    protected List<Class<?>> getAccumulatorTypes() {
        return UNMODIFIABLE_CLASS_LIST;
    }

    protected List<Object> createList(int size) {
        return new ArrayList<>(size);
    }

    protected Consumer<Object> listAdder(List<Object> accumulator) {
        return accumulator::add;
    }

    protected List<Object> unmodifiableList(List<Object> accumulator) {
        return Collections.unmodifiableList(accumulator);
    }

    @Override
    protected Collection finish(Object accumulator) {
        return unmodifiableList((List) accumulator);
    }

    @Override
    protected Consumer adder(Object accumulator) {
        return listAdder((List) accumulator);
    }

    @Override
    protected Object createAccumulator(int size) {
        return createList(size);
    }

    private ListCollector() {
        setImmutable(true);
    }
}
