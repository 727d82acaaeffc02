/*
 * Binds a type T so that an InjectableSet<T> can be injected, merging three contributions: plain T
 * elements, Optional<T> elements with empty ones dropped, and whole Set<T> elements. The bind
 * helpers declare all three multibinders, link InjectableSet<T> to InjectableSetProvider<T>, and
 * return the T multibinder so callers can add more elements.
 */
package com.torronix.enterprise.edgenode;

import static com.torronix.enterprise.edgenode.TypeKeys.toTypeLiteral;

import com.google.common.reflect.TypeParameter;
import com.google.common.reflect.TypeToken;
import com.google.inject.Binder;
import com.google.inject.Key;
import com.google.inject.multibindings.Multibinder;

import java.util.Optional;
import java.util.Set;

/**
 * Set interface that enables Guice {@link com.google.inject.multibindings.Multibinder} to work with optional instances.
 */
public interface InjectableSet<T> extends Set<T> {

    @SafeVarargs
    static <T> Multibinder<T> bindImplementations(Binder binder, Class<T> type, Class<? extends T>... implClasses) {
        return bindImplementations(binder, TypeToken.of(type), implClasses);
    }

    private static <T> Multibinder<T> bindSetTypes(Binder binder, TypeToken<T> type) {
        // The anonymous TypeParameter lets TypeToken.where put the runtime type into Optional<T>,
        // Set<T> and the other generic types, which erasure would otherwise leave unresolved.
        TypeParameter<T> x = new TypeParameter<T>() {
        };
        // Declaring every multibinder, even with no elements, makes each set injectable as an
        // empty set. Duplicates are permitted for the Optional set, so two equal contributions,
        // such as two empty optionals, do not fail injection.
        Multibinder.newSetBinder(binder, toTypeLiteral(new TypeToken<Optional<T>>() {
        }.where(x, type))).permitDuplicates();
        Multibinder.newSetBinder(binder, toTypeLiteral(new TypeToken<Set<T>>() {
        }.where(x, type)));
        binder.bind(toTypeLiteral(new TypeToken<InjectableSet<T>>() {}.where(x, type))).toProvider(toTypeLiteral(new TypeToken<InjectableSetProvider<T>>() {}.where(x, type)));
        return Multibinder.newSetBinder(binder, toTypeLiteral(type));
    }

    @SafeVarargs
    static <T> Multibinder<T> bindImplementations(Binder binder, TypeToken<T> type, Class<? extends T>... implClasses) {
        Multibinder<T> multibinder = bindSetTypes(binder, type);
        for (Class<? extends T> implClass : implClasses) {
            multibinder.addBinding().to(implClass);
        }
        return multibinder;
    }

    @SafeVarargs
    static <T> Multibinder<T> bindInstances(Binder binder, Class<T> type, T... implementations) {
        return bindInstances(binder, TypeToken.of(type), implementations);
    }

    @SafeVarargs
    static <T> Multibinder<T> bindInstances(Binder binder, TypeToken<T> type, T... implementations) {
        Multibinder<T> multibinder = bindSetTypes(binder, type);
        for (T instance : implementations) {
            multibinder.addBinding().toInstance(instance);
        }
        return multibinder;
    }

    static <T> Key<InjectableSet<T>> keyOf(Class<T> type) {
        return keyOf(TypeToken.of(type));
    }

    static <T> Key<InjectableSet<T>> keyOf(TypeToken<T> type) {
        // Builds the same InjectableSet<T> key that bindSetTypes binds, for looking up the merged
        // set.
        return Key.get(toTypeLiteral(new TypeToken<InjectableSet<T>>() {}.where(new TypeParameter<T>() {}, type)));
    }
}
