/*
 * Public entry point that passes its arguments to OutputEventRegistrar, which attaches the logging
 * output listeners for every build operation.
 */
package com.torronix.scan.plugin.internal.output;

import com.torronix.scan.plugin.internal.capture.exception.ExceptionDataStore;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;

public final class OutputEvents {

    private OutputEvents() {}

    public static void register(EventSink eventSink, ListenerFactory operations, ExceptionDataStore exceptionDataStore) {
        OutputEventRegistrar.registerListeners(eventSink, operations, exceptionDataStore);
    }

}
