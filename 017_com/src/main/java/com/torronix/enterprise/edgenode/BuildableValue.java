/*
 * Gives immutable value types builder-based copying and construction, with ImmutableDescriptor
 * supplying the builder class and cached default for a base type. Instance methods find the base
 * type from the runtime implementation class, create a builder reflectively and seed it with
 * from(this). The static methods take a type, create an empty builder and let a callback fill it
 * before build.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Optional;
import java.util.function.Consumer;

import org.immutables.value.Value;

/**
 * Provides derived functionality: builder type management, modification of existing instances, and
 * a cached default instance.
 */
public interface BuildableValue<
        T extends BuildableValue<T, I, B>,
        I extends T,
        B extends ValueBuilder<T, B>>
{

    @JsonIgnore
    @Value.NonAttribute
    @SuppressWarnings("unchecked")
    default B newBuilder() {
        // forImpl maps the runtime class to its descriptor, and that descriptor's baseType selects
        // the builder class.
        return BuildableValue.<T, I, B>newBuilder(
                ImmutableDescriptor.<T, I, B>forImpl((Class<I>) getClass()).baseType)
            .from((T) this);
    }

    @SuppressWarnings("unchecked")
    default T modify(final Consumer<? super B> spec) {
        final B b = newBuilder();
        spec.accept(b);
        return (T) b.build();
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    static <T extends BuildableValue<T, I, B>, I extends T, B extends ValueBuilder<T, B>> B
        newBuilder(final Class<T> implType) {
        final Class<B> builderClass = ImmutableDescriptor.<T, I, B>forType(implType).builderType;
        try {
            final Constructor<B> c = builderClass.getDeclaredConstructor();
            // setAccessible allows a non-public no-arg builder constructor; checked reflection
            // failures are rethrown as an unchecked RuntimeException.
            c.setAccessible(true);
            return c.newInstance();
        } catch (InstantiationException | IllegalAccessException | InvocationTargetException |
                 NoSuchMethodException e) {
            throw new RuntimeException(e);
        }
    }

    @SuppressWarnings("unchecked")
    static <T extends BuildableValue<T, I, B>, I extends T, B extends ValueBuilder<T, B>> T
        build(final Class<T> implType, final Consumer<? super B> spec) {
        final B b = newBuilder(implType);
        spec.accept(b);
        return (T) b.build();
    }

    static <T extends BuildableValue<T, I, B>, I extends T, B extends ValueBuilder<T, B>> T
        buildWith(final Class<T> implType, final Consumer<? super B> spec) {
        return build(implType, spec);
    }

    static <T extends BuildableValue<T, I, B>, I extends T, B extends ValueBuilder<T, B>> T
        defaultInstance(final Class<T> implType) {
        // A default exists only when the descriptor built one, which ImmutableDescriptor does for
        // types annotated JsonImmutableStyle; for any other type this throws
        // IllegalStateException.
        return findDefault(implType).orElseThrow(() -> new IllegalStateException("No default for "+implType.getSimpleName()));
    }

    static <T extends BuildableValue<T, I, B>, I extends T, B extends ValueBuilder<T, B>> Optional<T>
        findDefault(final Class<T> implType) {
        return ImmutableDescriptor.<T, I, B>forType(implType).defaultValue;
    }

}
