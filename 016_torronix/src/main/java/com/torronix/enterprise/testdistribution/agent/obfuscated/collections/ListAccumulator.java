/*
 * Deserializes unmodifiable lists by appending elements to an ArrayList and wrapping it with
 * Collections.unmodifiableList at the end. The overridden hooks createContainer, adderFor and
 * finish each cast their untyped argument and delegate to a typed method. The object passed to
 * adderFor and finish must therefore be the list that createContainer returned. The constructor is
 * private, so INSTANCE is the only instance.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.collections;

import com.torronix.enterprise.testdistribution.agent.obfuscated.kryo.CollectionSerializer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import javax.annotation.concurrent.ThreadSafe;

/**
 * Serializer for unmodifiable lists: elements are accumulated into a list that is then wrapped as unmodifiable.
 * <p>Thread safe.
 */
@ThreadSafe
public class ListAccumulator extends CollectionSerializer {

    public static final ListAccumulator INSTANCE = new ListAccumulator();

    private static final List<Class<?>> ELEMENT_TYPES;
    static {
        // Wraps an empty list to get the class. An empty list and an ArrayList both implement
        // RandomAccess, so this is the same wrapper class that seal returns.
        Class<?> unmodifiableListClass = Collections.unmodifiableList(Collections.emptyList()).getClass();
        ELEMENT_TYPES = Collections.singletonList(unmodifiableListClass);
    }

    private ListAccumulator() {
        setImmutable(true);
    }

    @Override
    protected List<Class<?>> registeredClasses() {
        return ELEMENT_TYPES;
    }

    protected List<Object> createList(int size) {
        // A negative size throws IllegalArgumentException; the size only presizes the list, which
        // can still grow past it.
        return new ArrayList<>(size);
    }

    protected Consumer<Object> adder(List<Object> accumulator) {
        return accumulator::add;
    }

    protected List<Object> seal(List<Object> accumulator) {
        return Collections.unmodifiableList(accumulator);
    }

    @Override
    protected Collection finish(Object of) {
        return seal((List<Object>) of);
    }

    @Override
    protected Consumer adderFor(Object object) {
        return adder((List<Object>) object);
    }

    @Override
    protected Object createContainer(int size) {
        return createList(size);
    }
}
