package com.torronix.maven.scan.extension.internal.capture.listener;

import com.torronix.scan.plugin.internal.worker.Worker;

import java.util.List;

/**
 * Hands the spy's events to the registered handlers; at the end, the failures of the handlers.
 */
public final class EventBridgeHandle {

    private final Worker worker;
    private final EventAdapter adapter;

    EventBridgeHandle(Worker worker, EventAdapter adapter) {
        this.worker = worker;
        this.adapter = adapter;
    }

    public void dispatch(Object event) {
        adapter.dispatchEvent(event);
    }

    public List<Throwable> close() throws InterruptedException {
        return worker.awaitErrors();
    }
}
