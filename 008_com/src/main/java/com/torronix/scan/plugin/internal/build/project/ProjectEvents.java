/*
 * Public entry point that hands the sink, listener factory and exception store to
 * ProjectEventRegistrar, which wires up the project lifecycle listeners.
 */
package com.torronix.scan.plugin.internal.build.project;

import com.torronix.scan.plugin.internal.capture.exception.ExceptionDataStore;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;

public final class ProjectEvents {

    private ProjectEvents() {}

    public static void register(EventSink eventSink, ListenerFactory operations, ExceptionDataStore exceptionDataStore) {
        ProjectEventRegistrar.registerListeners(eventSink, operations, exceptionDataStore);
    }

}
