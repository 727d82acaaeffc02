/*
 * Builds unmodifiable sets for the inherited collection factory. createAccumulator makes a
 * LinkedHashSet, adder adds to it, and finish wraps it in an unmodifiable view. Iteration follows
 * first insertion, and adding an equal element again is ignored, so the set can end smaller than
 * the number of elements fed in.
 */
package com.torronix.enterprise.testdistribution.obfuscated.collection;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import javax.annotation.concurrent.ThreadSafe;

import com.torronix.enterprise.testdistribution.obfuscated.factory.CollectionFactory;

@ThreadSafe
public class SetCollector extends CollectionFactory {
    public static final SetCollector INSTANCE = new SetCollector();

    private static final List<Class<?>> UNMODIFIABLE_CLASS_LIST =
        Collections.singletonList(Collections.unmodifiableSet(Collections.emptySet()).getClass());

    @Override
    protected List<Class<?>> getAccumulatorTypes() {
        return UNMODIFIABLE_CLASS_LIST;
    }

    protected Set<Object> createSet(int size) {
        return new LinkedHashSet<>(size);
    }

    protected Consumer<Object> setAdder(Set<Object> accumulator) {
        return accumulator::add;
    }

    /**
     * The result is a view rather than a copy, so elements added to the accumulator afterwards
     * still appear in it.
     */
    protected Set<Object> unmodifiableSet(Set<Object> accumulator) {
        return Collections.unmodifiableSet(accumulator);
    }

    @Override
    protected Collection finish(Object accumulator) {
        return unmodifiableSet((Set) accumulator);
    }

    @Override
    protected Consumer adder(Object accumulator) {
        return setAdder((Set) accumulator);
    }

    @Override
    protected Object createAccumulator(int size) {
        return createSet(size);
    }

    private SetCollector() {
        setImmutable(true);
    }
}
