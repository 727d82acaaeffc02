/*
 * Entry point for test event capture; registering delegates to TestOperationListeners, passing the
 * sink, listener factory and exception store unchanged.
 */
package com.torronix.scan.plugin.internal.testing;

import com.torronix.scan.plugin.internal.capture.exception.ExceptionDataStore;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;

public final class TestEvents {

    public static void register(
        EventSink eventSink
        , ListenerFactory operations
        , ExceptionDataStore exceptionDataStore
    ) {
        TestOperationListeners.register(eventSink, operations, exceptionDataStore);
    }

    private TestEvents(){}
}
