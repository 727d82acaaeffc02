/*
 * Base type for events sent to listeners of type L, plus Guice helpers that key a Multibinder on
 * L, which is found by reflection from the event class. Listener bindings are added to a Set<L>
 * through addListenerBinding, and declareListenerSet registers that set even when nothing is added
 * to it. listenerType is the single place where L is resolved; every other helper depends on it.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.reflect.TypeToken;
import com.google.inject.Binder;
import com.google.inject.binder.LinkedBindingBuilder;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.util.Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Set;

import ratpack.exec.Operation;

/**
 * Each concrete event builds the operation that delivers it to one listener.
 */
public abstract class ExecutionEvent<L> {
    public abstract Operation toOperation(L observer);

    /**
     * Declaring the set binder without adding anything lets Set<L> be injected even when no
     * listener is registered.
     */
    public static <E extends ExecutionEvent<L>, L>
    void declareListenerSet(Binder binder, Class<E> eventType) {
        Multibinder.newSetBinder(binder, listenerType(eventType));
    }

    public static <E extends ExecutionEvent<L>, L>
    LinkedBindingBuilder<L> addListenerBinding(Binder binder, Class<E> eventType) {
        return Multibinder.newSetBinder(binder, listenerType(eventType))
            .addBinding();
    }

    public static <E extends ExecutionEvent<L>, L>
    void bindListenerType(Binder binder, Class<E> eventType,
                          Class<? extends L> eventListenerType) {
        addListenerBinding(binder, eventType)
                .to(eventListenerType);
    }

    public static <E extends ExecutionEvent<L>, L>
    void bindListenerInstance(Binder binder, Class<E> eventType,
                              L eventListener) {
        addListenerBinding(binder, eventType)
            .toInstance(eventListener);
    }

    /**
     * Resolves L from the event's runtime class rather than from a static type.
     */
    @SuppressWarnings("unchecked")
    static <E extends ExecutionEvent<L>, L>
    Class<L> eventListenerType(E event) {
        return listenerType((Class<E>) event.getClass());
    }

    /**
     * Example: class FooEvent extends ExecutionEvent<FooListener> gives FooListener.class. The
     * direct superclass must be ExecutionEvent itself, so a subclass of FooEvent throws here. A
     * type argument that is itself parameterized or a type variable is not a Class and also
     * throws.
     */
    public static <E extends ExecutionEvent<L>, L>
    Class<L> listenerType(Class<E> eventType) {
        Type superType = eventType.getGenericSuperclass();
        if (! (superType instanceof ParameterizedType)
            || ((ParameterizedType) superType).getRawType() != ExecutionEvent.class) {
            throw new IllegalStateException("Did not find " + ExecutionEvent.class.getSimpleName() + " interface");
        }
        ParameterizedType pt = (ParameterizedType) superType;
        Type param = pt.getActualTypeArguments()[0];
        if (param instanceof Class<?>) {
            @SuppressWarnings("unchecked")
            Class<L> p = (Class<L>) param;
            return p;
        } else {
            throw new IllegalStateException("param is not class");
        }
    }

    /**
     * Builds a Guava TypeToken for Set<L>, the same type the Multibinder contributes to.
     */
    public static <E extends ExecutionEvent<L>, L>
    TypeToken<Set<L>> listenerSetTypeToken(Class<E> eventType) {
        //noinspection unchecked
        return (TypeToken<Set<L>>) TypeToken.of(Types.setOf(listenerType(eventType)));
    }
    
}
