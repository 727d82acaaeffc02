package com.torronix.maven.scan.extension.internal.capture.listener;

import com.torronix.scan.plugin.internal.event.time.EventClock;
import com.torronix.scan.plugin.internal.worker.BuildWorker;

import java.util.function.Consumer;

public final class EventBridge {
    /**
     * The consumer must register every listener during this call. build then fixes the
     * dispatcher's listener list.
     */
    public static EventBridgeHandle create(BuildWorker worker, EventClock clock, Attachments eventListenerContext, Consumer<? super EventHandlerRegistry> eventListenerRegistryConsumer) {
        HandlerRegistry registry = new HandlerRegistry(eventListenerContext, worker);
        eventListenerRegistryConsumer.accept(registry);
        EventTarget dispatcher = registry.build();
        EventAdapter adapter = new EventAdapter(clock, dispatcher);
        return new EventBridgeHandle(worker, adapter);
    }

    private EventBridge() {
    }
}
