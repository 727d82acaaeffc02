/*
 * Builds the event path. Handlers registered through the given consumer become a dispatcher, an
 * adapter adds timestamps, and the returned handle pairs that adapter with the worker.
 */
package com.torronix.maven.scan.extension.internal.capture.listener;

import com.torronix.scan.plugin.internal.events.time.Clock;
import com.torronix.scan.plugin.internal.worker.Worker;

import java.util.function.Consumer;

public final class EventBridge {
    public static EventBridgeHandle create(Worker worker, Clock clock, Attachments eventListenerContext, Consumer<? super EventHandlerRegistry> eventListenerRegistryConsumer) {
        HandlerRegistry registry = new HandlerRegistry(eventListenerContext, worker);
        // The consumer registers its handlers before build turns the registry into the dispatch
        // target.
        eventListenerRegistryConsumer.accept(registry);
        EventTarget dispatcher = registry.build();
        EventAdapter adapter = new EventAdapter(clock, dispatcher);
        return new EventBridgeHandle(worker, adapter);
    }

    private EventBridge() {
    }
}
