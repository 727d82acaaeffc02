/*
 * Registers values with a Guice OptionalBinder for a class, either as the explicit binding or as
 * the default; Guice lets setBinding take precedence over setDefault. The instance and Optional
 * variants wrap the value in a provider lambda that returns the Optional's content or null.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Binder;
import com.google.inject.Provider;
import com.google.inject.multibindings.OptionalBinder;

import java.util.Optional;

@SuppressWarnings("unchecked")
public final class OptionalBindings {

    /**
     * Passes an empty Optional, so the bound provider always yields null.
     */
    public static <T> void bindOptional(Binder binder, Class<T> type) {
        bindOptionalProvider(binder, type, Optional.empty());
    }

    public static <T> void bindOptionalInstance(final Binder binder, final Class<T> type, final @EntryType T instance) {
        bindOptionalProvider(binder, type, Optional.ofNullable(instance));
    }

    /**
     * The lambda captures opt once, so every provision returns the same object rather than a new
     * one.
     */
    public static <T> void bindOptionalProvider(final Binder binder, final Class<T> type, final Optional<T> opt) {
        OptionalBinder.newOptionalBinder(binder, type)
            .setBinding()
            .toProvider((Provider<T>) () -> opt.orElse(null));
    }

    /**
     * Links to impl, so Guice resolves the implementation class instead of returning a fixed
     * object.
     */
    public static <T> void bindOptionalImpl(final Binder binder, Class<T> type, Class<? extends T> impl) {
        OptionalBinder.newOptionalBinder(binder, type)
            .setBinding()
            .to(impl);
    }

    public static <T> void setDefaultInstance(final Binder binder, final Class<T> type, final @EntryType T instance) {
        setDefaultProvider(binder, type, Optional.ofNullable(instance));
    }

    /**
     * This is the default counterpart of bindOptionalProvider, and a setBinding call for the same
     * type takes precedence over it.
     */
    public static <T> void setDefaultProvider(final Binder binder, final Class<T> type, final Optional<T> opt) {
        OptionalBinder.newOptionalBinder(binder, type)
            .setDefault()
            .toProvider((Provider<T>) () -> opt.orElse(null));
    }

    private OptionalBindings() {
    }

}
