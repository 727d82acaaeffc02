/*
 * Deserializes unmodifiable sets by adding elements to a LinkedHashSet and wrapping it with
 * Collections.unmodifiableSet at the end. The overridden hooks createContainer, adderFor and
 * finish cast their untyped argument and delegate to typed methods. The set handed to adderFor and
 * finish must therefore be the one createContainer returned. The private constructor leaves
 * INSTANCE as the only instance.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.collections;

import com.torronix.enterprise.testdistribution.agent.obfuscated.kryo.CollectionSerializer;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import javax.annotation.concurrent.ThreadSafe;

/**
 * Serializer for unmodifiable sets: elements are accumulated into a set that is then wrapped as unmodifiable.
 * <p>Thread safe.
 */
@ThreadSafe
public class SetAccumulator extends CollectionSerializer {

    public static final SetAccumulator INSTANCE = new SetAccumulator();

    private static final List<Class<?>> ELEMENT_TYPES;
    static {
        Class<?> unmodifiableSetClass = Collections.unmodifiableSet(Collections.emptySet()).getClass();
        ELEMENT_TYPES = Collections.singletonList(unmodifiableSetClass);
    }

    private SetAccumulator() {
        setImmutable(true);
    }

    @Override
    protected List<Class<?>> registeredClasses() {
        return ELEMENT_TYPES;
    }

    protected Set<Object> createSet(int size) {
        // Keeps insertion order, and add ignores a duplicate, so the sealed set can hold fewer
        // elements than were read.
        return new LinkedHashSet<>(size);
    }

    protected Consumer<Object> adder(Set<Object> accumulator) {
        return accumulator::add;
    }

    protected Set<Object> seal(Set<Object> accumulator) {
        return Collections.unmodifiableSet(accumulator);
    }

    @Override
    protected Collection finish(Object of) {
        return seal((Set<Object>) of);
    }

    @Override
    protected Consumer adderFor(Object object) {
        return adder((Set<Object>) object);
    }

    @Override
    protected Object createContainer(int size) {
        return createSet(size);
    }
}
