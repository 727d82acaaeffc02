/*
 * Public entry point for registering the package-private project evaluation listener; it passes
 * the event sink, operation registry and exception store through unchanged.
 */
package com.torronix.scan.plugin.internal.capture.evaluation;

import com.torronix.scan.plugin.internal.capture.failure.ExceptionDataStore;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.operations.listeners.BuildOperationRegistry;

public final class ProjectEvaluationEvents {
    public static void register(EventSink eventSink, BuildOperationRegistry operationRegistry, ExceptionDataStore exceptionDataStore) {
        ProjectEvaluationListener.register(eventSink, operationRegistry, exceptionDataStore);
    }
}
