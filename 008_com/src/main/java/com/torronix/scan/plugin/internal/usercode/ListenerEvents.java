/*
 * Entry point for lifecycle listener events; registering delegates to ListenerOperations with the
 * same sink, listener factory and tracker.
 */
package com.torronix.scan.plugin.internal.usercode;

import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;

public final class ListenerEvents {

    public static void register(
        EventSink eventSink
        , ListenerFactory operations
        , UserCodeTracker userCodeContext
    ) {
        ListenerOperations.register(eventSink, operations, userCodeContext);
    }

    private ListenerEvents(){}
}
