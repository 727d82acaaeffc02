/*
 * One registration: the event type it matches, the mapper that turns a matched event into the
 * handler's input or skips it, and the handler.
 */
package com.torronix.maven.scan.extension.internal.capture.listener;

import java.util.Optional;
import java.util.function.Function;

final class ListenerRegistration<T, U> {

    final Class<T> eventType;
    final Function<? super T, Optional<U>> mapper;
    final EventHandler<? super U> handler;
    /**
     * True when the handler runs as the event comes, false when it runs on the worker.
     */
    final boolean synchronous;

    ListenerRegistration(Class<T> eventType, Function<? super T, Optional<U>> mapper, EventHandler<? super U> handler, boolean synchronous) {
        this.eventType = eventType;
        this.mapper = mapper;
        this.handler = handler;
        this.synchronous = synchronous;
    }
}
