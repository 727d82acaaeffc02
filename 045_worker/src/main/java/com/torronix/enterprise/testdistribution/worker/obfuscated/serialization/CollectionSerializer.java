/*
 * Kryo serializer base for collections that writes a size and then the elements. When at least two
 * elements all share one non-null class, it switches to a compact form: the size is written
 * negated, the class once, and each element without its class. Reading reverses this and builds
 * the result through subclass hooks in the order newCollection, adderFor for each element, then
 * finish. The builder type A may therefore differ from the returned type T. MapSerializer reuses
 * commonElementClass.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.serialization;

import com.esotericsoftware.kryo.kryo5.Kryo;
import com.esotericsoftware.kryo.kryo5.io.Input;
import com.esotericsoftware.kryo.kryo5.io.Output;
import com.torronix.nullability.Nullable;

import java.util.Collection;
import java.util.Iterator;
import java.util.function.Consumer;

import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
public abstract class CollectionSerializer<A, T extends Collection<Object>> extends RegistrableSerializer {

    // Returns a single element class if all elements of a collection have the same (non-null) class
    @Nullable
    static Class<?> commonElementClass(Collection<Object> collection) {
        if (collection.size() < 2) {
            // Do not bother optimising collections with fewer than 2 elements
            return null;
        }
        Iterator<Object> iter = collection.iterator();
        Object first = iter.next();
        if (first == null) {
            return null;
        }
        // A null first element disables the compact form. Matching needs exact class equality, so
        // a subclass of the first element's class counts as different.
        Class<?> candidate = first.getClass();
        // All elements have the same class
        return collection.stream().skip(1).allMatch(e -> e != null && e.getClass() == candidate)
            ? candidate
            : null;
    }

    public void writeValues(Kryo kryo, Output output, T collection) {
        // Example: ["a","b"] share String, so -2, String's class and two bare strings are written.
        // [1,"a"] writes 2 and then each element with its class.
        Class<?> commonElementClass = commonElementClass(collection);
        if (commonElementClass == null) {
            // No optimisations here
            output.writeVarInt(collection.size(), false);
            // writeClassAndObject records each element's class or null, so mixed types and nulls
            // round-trip.
            collection.forEach(v -> kryo.writeClassAndObject(output, v));
        } else {
            // Write a negative size which indicates that a single element type will be used
            output.writeVarInt(-collection.size(), false);
            // The class is written once; the elements written next are never null, because
            // commonElementClass only returns a class when all of them are non-null.
            kryo.writeClass(output, commonElementClass);
            collection.forEach(v -> kryo.writeObject(output, v));
        }
    }

    public T readValues(Kryo kryo, Input input, Class<? extends T> type) {
        int collectionSize = input.readVarInt(false);
        // The sign of the size selects the format, and Math.abs gives the element count passed to
        // the builder.
        A collection = newCollection(Math.abs(collectionSize));
        Consumer<Object> adder = adderFor(collection);
        if (collectionSize >= 0) {
            for (int i = 0; i < collectionSize; i++) {
                adder.accept(kryo.readClassAndObject(input));
            }
        } else {
            Class<?> elemClass = kryo.readClass(input).getType();
            // Counts from 0 down to the negative size, so -3 reads exactly three elements.
            for (int i = 0; i > collectionSize; i--) {
                adder.accept(kryo.readObject(input, elemClass));
            }
        }
        return finish(collection);
    }

    /**
     * Receives the non-negative element count read from the stream.
     */
    protected abstract A newCollection(int size);

    protected abstract Consumer<Object> adderFor(A collection);

    /**
     * Turns the filled builder into the value that readValues returns.
     */
    protected abstract T finish(A collection);

    @Override
    public Object read(Kryo kryo, Input input, Class type) {
        return readValues(kryo, input, type);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void write(Kryo kryo, Output output, Object object) {
        writeValues(kryo, output, (T) object);
    }
}
