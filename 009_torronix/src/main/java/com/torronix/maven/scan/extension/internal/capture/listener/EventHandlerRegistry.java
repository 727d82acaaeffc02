package com.torronix.maven.scan.extension.internal.capture.listener;

import java.util.Optional;
import java.util.function.Function;

/**
 * Where the capture classes register their handlers, by event type, before the first event is
 * dispatched. A mapper turns an event into the value its handler takes, or into nothing to skip it.
 */
public interface EventHandlerRegistry {

    <T> EventHandlerRegistry register(Class<T> eventType, EventHandler<? super T> handler);

    <T, U> EventHandlerRegistry register(Class<T> eventType, Function<? super T, Optional<U>> mapper, EventHandler<? super U> handler);

    /**
     * The mapper runs as the event comes; the handler runs later on the capture worker, in order
     * with the work queued before it.
     */
    <T, U> EventHandlerRegistry registerOnWorker(Class<T> eventType, Function<? super T, Optional<U>> mapper, EventHandler<? super U> handler);

}
