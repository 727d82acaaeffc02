/*
 * Writes a collection as a varint size followed by its elements, and reads it back in the same
 * order. When every element has one exact class, the size is negated and that class is written
 * once, so each element is then written without its own class tag. Reading calls createContainer
 * with the element count, feeds each element to the adder from adderFor, and calls finish to
 * produce the result. read and write simply forward to readValues and writeValues.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.kryo;

import com.esotericsoftware.kryo.kryo5.Kryo;
import com.esotericsoftware.kryo.kryo5.io.Input;
import com.esotericsoftware.kryo.kryo5.io.Output;
import com.torronix.nullability.Nullable;

import java.util.Collection;
import java.util.function.Consumer;

import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
public abstract class CollectionSerializer<A, T extends Collection<Object>> extends RegisteringSerializer<T> {
    /**
     * Returns a class only when there are at least two elements and every element has that exact
     * class; subclasses do not count. Empty or single-element collections, and those holding a
     * null element, return null.
     */
    @Nullable
    static Class<?> uniformElementClass(Collection<Object> values) {
        if (values.size() < 2) {
            return null;
        }

        // The first element is handled apart so that its class becomes the reference the remaining
        // elements are compared against.
        Object first = values.iterator().next();
        if (first == null) {
            return null;
        }
        Class<?> elementClass = first.getClass();
        return values.stream().skip(1).allMatch(v -> v != null && v.getClass() == elementClass) ? elementClass : null;
    }

    public void writeValues(Kryo kryo, Output output, T values) {
        final Class<?> elementClass = uniformElementClass(values);
        if (elementClass == null) {
            // Passing false to writeVarInt selects zigzag encoding, so the negated sizes in the
            // other branch stay as short as the positive ones.
            output.writeVarInt(values.size(), false);
            values.forEach(v -> kryo.writeClassAndObject(output, v));
        } else {
            // A negative size signals that all elements share one class, written once up front
            output.writeVarInt(-values.size(), false);
            kryo.writeClass(output, elementClass);
            values.forEach(v -> kryo.writeObject(output, v));
        }
    }

    public T readValues(Kryo kryo, Input input, Class<? extends T> ignoredType) {
        final int n = input.readVarInt(false);

        // Math.abs gives the element count in both encodings; three elements of one class arrive
        // as -3 and produce a container sized 3.
        final A container = createContainer(Math.abs(n));
        final Consumer<Object> adder = adderFor(container);

        if (n >= 0) {
            for (int i = 0; i < n; i++) {
                adder.accept(kryo.readClassAndObject(input));
            }
        } else {
            // readClass returns a Registration, and its type is what readObject needs to read
            // elements that carry no class tag.
            final Class<?> elementType = kryo.readClass(input).getType();
            // Counts down from zero, running once per element; for n = -3, i takes the values 0,
            // -1 and -2.
            for (int i = 0; i > n; i--) {
                adder.accept(kryo.readObject(input, elementType));
            }
        }

        return finish(container);
    }

    protected abstract A createContainer(int size);

    protected abstract Consumer<Object> adderFor(A container);

    protected abstract T finish(A container);

    @Override
    public T read(Kryo kryo, Input input, Class<? extends T> type) {
        return readValues(kryo, input, type);
    }

    @Override
    public void write(Kryo kryo, Output output, T values) {
        writeValues(kryo, output, values);
    }
}
