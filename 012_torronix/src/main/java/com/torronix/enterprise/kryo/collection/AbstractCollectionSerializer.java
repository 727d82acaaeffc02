package com.torronix.enterprise.kryo.collection;

import com.torronix.nullability.Nullable;
import com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.kryo5.Kryo;
import com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.kryo5.Registration;
import com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.kryo5.io.Input;
import com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.kryo5.io.Output;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.annotation.concurrent.ThreadSafe;

/**
 * Serializer for collection types like {@link java.util.List}, {@link java.util.Set} etc.
 * <p>
 * This serializer writes the number of elements first, followed by all the elements. Elements are serialized by
 * {@link Kryo} using {@link Kryo#writeClassAndObject(Output, Object)} and {@link Kryo#readClassAndObject(Input)}
 * <p>
 * Optimized for the use case where all elements of the collection are of exactly the same class.
 * If this condition is fulfilled, the serializer will write the common class only once and then only write
 * the object representation without the class tag.
 */
@ThreadSafe
public abstract class AbstractCollectionSerializer<A, T extends Collection<Object>> extends AbstractKryoSerializer {

    /**
     * Returns the most derived {@code Class} of all elements, if it is the same for all.
     * This method will return {@code null} if the collection has fewer than two elements or if elements do not
     * have the same type.
     */
    @Nullable
    static Class<?> uniformElementClass(Collection<Object> objects) {
        // With fewer than two elements there is nothing to share, so writing the class once would
        // save nothing; null sends the caller to the per-element class path.
        if (objects.size() < 2) {
            return null;
        }
        Iterator<Object> iterator = objects.iterator();
        Object first = iterator.next();
        if (first == null) {
            return null;
        }
        Class<?> firstClass = first.getClass();
        // Exact class equality, not assignability, is required because the reader decodes every
        // element as exactly this one class without a per-element tag.
        if (objects.stream().skip(1).allMatch((Predicate<Object> & Serializable) o -> o != null && o.getClass() == firstClass)) {
            return firstClass;
        } else {
            return null;
        }
    }

    @SuppressWarnings({"RedundantCast", "unused", "unchecked"})
    public void writeCollection(Kryo kryo, Output output, T collection) {
        Class<?> uniformClass = uniformElementClass(collection);
        if (uniformClass == null) {
            // A non-negative size means every element carries its own class tag; an empty
            // collection is always written as 0 here.
            output.writeVarInt(collection.size(), false);
            collection.forEach((Consumer<Object> & Serializable) o -> kryo.writeClassAndObject(output, o));
        } else {
            // a negative size marks that the common element class follows
            output.writeVarInt(-collection.size(), false);
            // The class must be written before any element, because the reader reads it right
            // after the negative size and then reads untagged objects.
            kryo.writeClass(output, uniformClass);
            collection.forEach((Consumer<Object> & Serializable) o -> kryo.writeObject(output, o));
        }
    }

    @SuppressWarnings("unused")
    public T readCollection(Kryo kryo, Input input, Class<? extends T> type) {
        // The sign of this value selects the format: for example -3 means one class tag followed
        // by three untagged elements, and 3 means three tagged elements.
        int size = input.readVarInt(false);
        // The capacity must be the absolute value because the uniform form stores the count
        // negated.
        A accumulator = newAccumulator(Math.abs(size));
        Consumer<Object> adder = adderOf(accumulator);
        if (size >= 0) {
            for (int i = 0; i < size; ++i) {
                adder.accept(kryo.readClassAndObject(input));
            }
        } else {
            Registration registration = kryo.readClass(input);
            Class<?> elementType = registration.getType();
            // Counting down from 0 to the negative size runs exactly |size| times; for size -3 it
            // reads at i = 0, -1 and -2.
            for (int i = 0; i > size; --i) {
                adder.accept(kryo.readObject(input, elementType));
            }
        }
        // The subclass turns the filled accumulator into the result, so the accumulator must not
        // be used after this.
        return finish(accumulator);
    }

    protected abstract A newAccumulator(int size);

    protected abstract Consumer<Object> adderOf(A accumulator);

    protected abstract T finish(A accumulator);

    @SuppressWarnings("unchecked")
    @Override
    public Object read(Kryo kryo, Input input, Class type) {
        return readCollection(kryo, input, (Class<? extends T>) type);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void write(Kryo kryo, Output output, Object collection) {
        writeCollection(kryo, output, (T) collection);
    }

}
