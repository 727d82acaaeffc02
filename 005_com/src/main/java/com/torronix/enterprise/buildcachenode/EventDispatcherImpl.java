package com.torronix.enterprise.buildcachenode;

import com.google.inject.Binding;
import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.Singleton;
import com.google.inject.util.Types;

import java.lang.reflect.ParameterizedType;
import java.util.Set;

import ratpack.exec.Operation;

/**
 * Dispatches an event to the listeners bound in the set of its listener type (the type argument
 * the event's class gives {@link BindingHelper}), one after another; none when no set is bound.
 */
@Singleton
final class EventDispatcherImpl implements EventDispatcher {

    private final Injector injector;

    @Inject
    EventDispatcherImpl(Injector injector) {
        this.injector = injector;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <L> Operation dispatch(BindingHelper<L> event) {
        ParameterizedType eventType = (ParameterizedType) event.getClass().getGenericSuperclass();
        Binding<Set<L>> binding = injector.getExistingBinding((Key<Set<L>>) Key.get(Types.setOf(eventType.getActualTypeArguments()[0])));
        Operation operation = Operation.noop();
        for (L listener : binding == null ? Set.<L>of() : binding.getProvider().get()) {
            operation = operation.next(event.dispatch(listener));
        }
        return operation;
    }
}
