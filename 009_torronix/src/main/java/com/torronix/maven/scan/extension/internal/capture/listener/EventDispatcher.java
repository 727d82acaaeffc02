/*
 * Routes each accepted event to the listeners whose registered type matches the event's class. The
 * handler for a class is built on the first dispatch of that class and then cached. It gathers
 * every registration whose type is assignable from the class, in registration order. Each listener
 * maps the event to an optional value. A present value goes to the listener's handler in one of
 * two ways: on the calling thread, with errors reported to the worker, or as a task submitted to
 * the worker.
 */
package com.torronix.maven.scan.extension.internal.capture.listener;

import com.torronix.maven.common.event.EventFilter;
import com.torronix.scan.plugin.internal.collections.ListBuilder;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.worker.Worker;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;

final class EventDispatcher implements EventTarget {
    private final List<ListenerRegistration<?, ?>> listeners;
    /**
     * Keyed by class identity and filled lazily with no locking. A class's listener list is fixed
     * once it is first built.
     */
    private final Map<Class<?>, EventHandler<Object>> handlersByType = new IdentityHashMap<>();
    private final Attachments context;
    private final Worker worker;
    private final EventFilter collector = new EventFilter();

    EventDispatcher(Attachments eventListenerContext, List<ListenerRegistration<?, ?>> listeners, Worker worker) {
        this.context = eventListenerContext;
        this.listeners = listeners;
        this.worker = worker;
    }

    @Override
    public void dispatch(Object event, Timestamp timestamp) {
        // Events the filter rejects never reach the cache or any listener.
        if (collector.accepts(event)) {
            handlerFor(event).onEvent(event, timestamp, context);
        }
    }

    private EventHandler<Object> handlerFor(Object event) {
        return handlersByType.computeIfAbsent(event.getClass(), this::buildHandler);
    }

    private <T, U> EventHandler<Object> buildHandler(Class<T> eventType) {
        ListBuilder<ListenerRegistration<T, U>> listBuilder = new ListBuilder<>();
        for (ListenerRegistration<?, ?> operationListener : listeners) {
            // This also matches supertypes, so a registration for Object receives every event.
            if (operationListener.eventType.isAssignableFrom(eventType)) {
                @SuppressWarnings("unchecked")
                ListenerRegistration<T, U> operationEventHandler = (ListenerRegistration<T, U>) operationListener;
                listBuilder.add(operationEventHandler);
            }
        }
        List<ListenerRegistration<T, U>> list = listBuilder.toList();
        // When no registration matches, the shared no-op handler is used, and it is cached like
        // any other handler.
        return list.isEmpty() ? ListenerGroup.NO_OP : new ListenerGroup<>(list, worker);
    }

    private static final class ListenerGroup<T, U> implements EventHandler<Object> {
        private static final EventHandler<Object> NO_OP = (event, timestamp, context) -> {
            // nothing to do
        };
        private final List<ListenerRegistration<T, U>> listeners;
        private final Worker worker;

        private ListenerGroup(List<ListenerRegistration<T, U>> listeners, Worker worker) {
            this.listeners = listeners;
            this.worker = worker;
        }

        @Override
        public void onEvent(Object event, Timestamp timestamp, Attachments context) {
            @SuppressWarnings("unchecked")
            final T castEvent = (T) event;
            for (ListenerRegistration<T, U> operationListener : listeners) {
                Consumer<U> eventConsumer = value -> operationListener.handler.onEvent(value, timestamp, context);
                Optional<U> maybeCustomEvent = operationListener.mapper.apply(castEvent);
                maybeCustomEvent.ifPresent(customEvent -> {
                    // Synchronous handlers run on the dispatching thread. A throwable is caught
                    // and reported, so later listeners still get the event.
                    if (operationListener.synchronous) {
                        try {
                            eventConsumer.accept(customEvent);
                        } catch (Throwable throwable) {
                            worker.reportError(throwable);
                        }
                    } else {
                        // Asynchronous handlers run later on the worker, and this method does not
                        // catch their exceptions.
                        worker.submit(() -> {
                            eventConsumer.accept(customEvent);
                        });
                    }
                });
            }
        }
    }
}
