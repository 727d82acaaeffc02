/*
 * Collects the registrations in the order they are made and turns them into one EventDispatcher
 * that shares the capture context and the worker; registrations made after build() do not reach
 * that dispatcher.
 */
package com.torronix.maven.scan.extension.internal.capture.listener;

import com.torronix.scan.plugin.internal.worker.Worker;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

/**
 * Collects the registrations in order; handlers run on the dispatching thread, as the events come.
 */
final class HandlerRegistry implements EventHandlerRegistry {

    private final List<ListenerRegistration<?, ?>> listeners = new ArrayList<>();
    private final Attachments context;
    private final Worker worker;

    HandlerRegistry(Attachments context, Worker worker) {
        this.context = context;
        this.worker = worker;
    }

    @Override
    public <T> EventHandlerRegistry register(Class<T> eventType, EventHandler<? super T> handler) {
        // Optional::of passes every event of the type through unchanged, so the handler receives
        // the event itself.
        return register(eventType, Optional::<T>of, handler);
    }

    @Override
    public <T, U> EventHandlerRegistry register(Class<T> eventType, Function<? super T, Optional<U>> mapper, EventHandler<? super U> handler) {
        // True marks the handler to run as the event comes; registerOnWorker stores false instead.
        listeners.add(new ListenerRegistration<>(eventType, mapper, handler, true));
        return this;
    }

    @Override
    public <T, U> EventHandlerRegistry registerOnWorker(Class<T> eventType, Function<? super T, Optional<U>> mapper, EventHandler<? super U> handler) {
        listeners.add(new ListenerRegistration<>(eventType, mapper, handler, false));
        return this;
    }

    EventTarget build() {
        // Copies the list so that the dispatcher's registrations stay fixed.
        return new EventDispatcher(context, new ArrayList<>(listeners), worker);
    }
}
