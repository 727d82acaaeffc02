/*
 * Registers AutoCloseable objects in a Guice set binding and closes that set for a given injector.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Binder;
import com.google.inject.Binding;
import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.TypeLiteral;
import com.google.inject.binder.LinkedBindingBuilder;
import com.google.inject.multibindings.Multibinder;

import java.util.Set;

public final class Closeables2 {

    private static final Key<Set<AutoCloseable>> closeablesKey = Key.get(new TypeLiteral<Set<AutoCloseable>>() {
    });

    private Closeables2() {
    }

    public static LinkedBindingBuilder<AutoCloseable> closeableBinder(Binder binder) {
        // Each call adds one element to the same Set<AutoCloseable> multibinder that closeAll
        // reads.
        return Multibinder.newSetBinder(binder, AutoCloseable.class).addBinding();
    }

    public static void closeAll(Injector injector) {
        // getExistingBinding does not create a binding, so an injector with no registered
        // closeables is skipped.
        Binding<Set<AutoCloseable>> closeables = injector.getExistingBinding(closeablesKey);
        if (closeables != null) {
            Closeables.closeAll(closeables.getProvider().get());
        }
    }
}
