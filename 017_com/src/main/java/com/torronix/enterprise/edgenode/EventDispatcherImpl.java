/*
 * Dispatches an event in two stages. First, the operations made by each injected
 * EventOperationFactory run through OperationLoop with the cancellation token. Then the listener
 * set bound for the event's class is fetched from Guice and handed to EventDispatcher.dispatch.
 * Providers are cached per event class.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.collect.Iterables;
import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.Provider;
import com.google.inject.Singleton;
import com.torronix.enterprise.buildcachenode.CancellationToken2;
import com.torronix.enterprise.buildcachenode.OperationLoop;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import ratpack.exec.Operation;

@Singleton
final class EventDispatcherImpl implements EventDispatcher {

    private final Injector injector;
    private final Set<EventOperationFactory> factories;

    /**
     * Shared across concurrent dispatches, so it is a concurrent map, holding one provider per
     * event class.
     */
    private final Map<Class<? extends ExecutionEvent<?>>, Provider<? extends Set<?>>> providers = new ConcurrentHashMap<>();

    @Inject
    EventDispatcherImpl(Injector injector, InjectableSet<EventOperationFactory> factories) {
        this.injector = injector;
        this.factories = factories;
    }

    @Override
    public <E extends ExecutionEvent<L>, L> Operation dispatch(CancellationToken2 cancellationToken, E event) {

        // transform is lazy, so each factory's createOperation runs when the iterable is walked,
        // not here.
        Iterable<Operation> eventHandleOperations = Iterables.transform(factories, factory -> factory.createOperation(event));
        Operation prerequisite = OperationLoop.runOperations(cancellationToken, eventHandleOperations);

        // flatten defers the listener lookup until the prerequisite completes, so listeners are
        // resolved only after the factory operations have run.
        return prerequisite.next(Operation.flatten(() -> EventDispatcher.dispatch(cancellationToken, event, listenersFor(event))));
    }

    private <E extends ExecutionEvent<L>, L> Set<L> listenersFor(E event) {
        return providerFor(event).get();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private <E extends ExecutionEvent<L>, L> Provider<Set<L>> providerFor(E event) {
        Class eventClass = event.getClass();
        Provider<Set<L>> provider = (Provider<Set<L>>) providers.get(eventClass);
        // A plain get avoids computeIfAbsent on the common path; if two threads miss at once,
        // computeIfAbsent still stores a single provider.
        if (provider == null) {
            provider = (Provider<Set<L>>) providers.computeIfAbsent(eventClass, type -> createProvider(eventClass));
        }
        return provider;
    }

    private <E extends ExecutionEvent<L>, L> Provider<Set<L>> createProvider(Class<E> eventType) {
        return injector.getProvider(KeyFactory2.toKey(ExecutionEvent.listenerSetTypeToken(eventType)));
    }

}
