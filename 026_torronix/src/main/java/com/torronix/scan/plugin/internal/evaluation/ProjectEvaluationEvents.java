/*
 * Public entry point for project evaluation events: it passes the sink, listener factory and
 * exception store unchanged to ProjectEvaluationListeners, which does all the registering.
 */
package com.torronix.scan.plugin.internal.evaluation;

import com.torronix.scan.plugin.internal.capture.exception.ExceptionDataStore;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;

public final class ProjectEvaluationEvents {

    public static void register(EventSink eventSink, ListenerFactory operations, ExceptionDataStore exceptionDataStore) {
        ProjectEvaluationListeners.register(eventSink, operations, exceptionDataStore);
    }

}
