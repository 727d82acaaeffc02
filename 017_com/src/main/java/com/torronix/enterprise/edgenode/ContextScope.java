package com.torronix.enterprise.edgenode;

import com.google.inject.Binder;
import com.google.inject.Key;

import java.util.Optional;

/**
 * Provides a simple context object that can be used to populate the {@link BlockScoped} scope.
 */
@FunctionalInterface
public interface ContextScope {

    /**
     * Binds the given type as contextual.
     */
    static <T> void bindContextual(Binder binder, Class<T> type) {
        bindContextual(binder, Key.get(type));
    }

    /**
     * Binds the given type and its optional as contextual.
     */
    static <T> void bindContextualOptional(Binder binder, Class<T> type) {
        bindContextualOptional(binder, Key.get(type));
    }

    /**
     * Binds the given type as contextual, with a defaulting value.
     */
    static <T> void bindContextualDefault(Binder binder, Class<T> type, Class<? extends T> defaultValue) {
        bindContextualDefault(binder, Key.get(type), defaultValue);
    }

    /**
     * Binds the given type as contextual, with a defaulting value.
     */
    static <T> void bindContextualDefault(Binder binder, Key<T> key, Class<? extends T> defaultValue) {
        // The default class is resolved lazily through the binder's provider, so it is created
        // only when a block lacks a seeded value.
        binder.bind(key)
            .toProvider(new DefaultingProvider<T>(key, binder.getProvider(defaultValue)))
            .in(BlockScoped.class);
    }

    /**
     * Binds the given key as contextual.
     */
    static <T> void bindContextual(Binder binder, Key<T> key) {
        // The unseeded provider throws on use, so the value must be seeded into BlockScoped before
        // it is requested.
        binder.bind(key)
            .toProvider(new UnseededProvider<T>(key))
            .in(BlockScoped.class);
    }

    /**
     * Binds the given key and its optional as contextual.
     */
    static <T> void bindContextualOptional(Binder binder, Key<T> key) {
        // Binds both T and Optional<T>. A block must then seed both keys, which withValue and
        // withEmpty handle.
        bindContextual(binder, key);
        bindContextual(binder, KeyFactory2.optionalKeyOf(key));
    }

    static ContextScope getNoop() {
        return NOOP;
    }

    ContextScope NOOP = new ContextScope() {
        @Override
        public void define(ContextBuilder builder) {
            // noop
        }
    };

    void define(ContextBuilder builder);

    /**
     * A builder interface style object that makes it easy to define the context.
     */
    interface ContextBuilder {

        /**
         * Keys on the runtime class, not the declared type, so a subclass instance binds under the
         * subclass. A null value throws.
         */
        default <T> ContextBuilder with(T value) {
            return with((Class<T>) value.getClass(), value);
        }

        default <T> ContextBuilder with(Class<T> type, T value) {
            return with(Key.get(type), value);
        }

        <T> ContextBuilder with(Key<T> key, T value);

        default <T> ContextBuilder withEmpty(Class<T> type) {
            return with(KeyFactory2.optionalKey(type), Optional.<T>empty());
        }

        /**
         * Seeds both the plain key and its Optional. Optional.of rejects a null value.
         */
        default <T> ContextBuilder withValue(Class<T> type, T value) {
            return with(KeyFactory2.optionalKey(type), Optional.of(value))
                .with(Key.get(type), value);
        }

        /**
         * Lets one context definition be composed into another builder.
         */
        default ContextBuilder apply(ContextScope context) {
            context.define(this);
            return this;
        }

    }

}
