/*
 * Public entry point for the build cache operation listeners; it forwards the event sink, the
 * listener factory and the exception store, which turns operation failures into exception ids.
 */
package com.torronix.scan.plugin.internal.build.buildcache;

import com.torronix.scan.plugin.internal.capture.exception.ExceptionDataStore;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;

public final class BuildCacheListeners {

    public static void register(EventSink eventSink, ListenerFactory operations, ExceptionDataStore exceptionDataStore) {
        BuildCacheOperationListener.register(eventSink, operations, exceptionDataStore);
    }

    private BuildCacheListeners() {
    }
}
