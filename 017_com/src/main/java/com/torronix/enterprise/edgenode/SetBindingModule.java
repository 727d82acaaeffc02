/*
 * Gives Guice modules helpers that add classes to a set multibinding and obtain a binder for
 * AutoCloseable. Each helper calls binder(), which AbstractModule only allows while configure
 * runs, so these helpers must be called from within configure.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.AbstractModule;
import com.google.inject.TypeLiteral;
import com.google.inject.binder.LinkedBindingBuilder;
import com.google.inject.multibindings.Multibinder;

import java.util.Arrays;
import java.util.List;

/**
 * A basic Guice module that is used to declare bindings into Multibinders.
 */
class SetBindingModule extends AbstractModule {

    /**
     * Each class becomes one addBinding entry on the multibinder for the type. Multibinders for
     * the same type declared in several modules merge into one set.
     */
    protected <T> void bindSet(TypeLiteral<T> type, List<Class<? extends T>> contents) {
        Multibinder<T> multibinder = Multibinder.newSetBinder(binder(), type);
        for (Class<? extends T> clazz : contents) {
            multibinder.addBinding().to(clazz);
        }
    }

    /**
     * Returns whatever Closeables2.closeableBinder builds for this module's binder, and the caller
     * completes the binding.
     */
    protected LinkedBindingBuilder<AutoCloseable> closeableBinding() {
        return Closeables2.closeableBinder(binder());
    }

    /**
     * This is the varargs form of bindSet. It is final, so subclasses cannot change how it
     * delegates to the list form.
     */
    @SafeVarargs
    protected final <T> void bindSet(TypeLiteral<T> type, Class<? extends T>... contents) {
        bindSet(type, Arrays.asList(contents));
    }

}
