/*
 * Forwards write, read, copy and the accepts-null and immutable flags to a wrapped serializer, so
 * a subclass overrides only the operations it changes. Because the constructor is package-private,
 * only classes in this package can extend it.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.kryo;

import com.esotericsoftware.kryo.kryo5.Kryo;
import com.esotericsoftware.kryo.kryo5.Serializer;
import com.esotericsoftware.kryo.kryo5.io.Input;
import com.esotericsoftware.kryo.kryo5.io.Output;

public abstract class DelegatingSerializer<T> extends Serializer<T> {
    private final Serializer<T> delegate;

    DelegatingSerializer(Serializer<T> delegate) {
        this.delegate = delegate;
    }

    public Serializer<T> getDelegate() {
        return delegate;
    }

    @Override
    public void write(Kryo kryo, Output output, T object) {
        delegate.write(kryo, output, object);
    }

    @Override
    public T read(Kryo kryo, Input input, Class<? extends T> type) {
        return delegate.read(kryo, input, type);
    }

    /**
     * The flag accessors read and set only the delegate's state, so the flags this object inherits
     * are never consulted.
     */
    @Override
    public boolean getAcceptsNull() {
        return delegate.getAcceptsNull();
    }

    @Override
    public void setAcceptsNull(boolean acceptsNull) {
        delegate.setAcceptsNull(acceptsNull);
    }

    @Override
    public boolean isImmutable() {
        return delegate.isImmutable();
    }

    @Override
    public void setImmutable(boolean immutable) {
        delegate.setImmutable(immutable);
    }

    @Override
    public T copy(Kryo kryo, T original) {
        return delegate.copy(kryo, original);
    }
}
