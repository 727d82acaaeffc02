package com.torronix.enterprise.buildcachenode;

import com.google.inject.Binder;
import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.Multibinder;

import java.lang.reflect.ParameterizedType;

import ratpack.exec.Operation;

/**
 * An application event; it hands itself to each listener of type {@code L}.
 */
public abstract class BindingHelper<L> {

    public abstract Operation dispatch(L listener);

    /**
     * Declares the set of listeners of an event type (the type argument it gives this class), so
     * the set can be injected and added to even when nothing listens.
     */
    @SuppressWarnings("unchecked")
    public static <L> void bindListener(Binder binder, Class<? extends BindingHelper<L>> eventType) {
        ParameterizedType type = (ParameterizedType) eventType.getGenericSuperclass();
        Multibinder.newSetBinder(binder, (TypeLiteral<L>) TypeLiteral.get(type.getActualTypeArguments()[0]));
    }

    /**
     * Adds a listener to the set of an event type.
     */
    @SuppressWarnings("unchecked")
    public static <L> void bindHandler(Binder binder, Class<? extends BindingHelper<L>> eventType, Class<? extends L> listener) {
        ParameterizedType type = (ParameterizedType) eventType.getGenericSuperclass();
        Multibinder.newSetBinder(binder, (TypeLiteral<L>) TypeLiteral.get(type.getActualTypeArguments()[0])).addBinding().to(listener);
    }
}
