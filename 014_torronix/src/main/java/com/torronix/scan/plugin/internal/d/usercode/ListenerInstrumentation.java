/*
 * Public entry point that registers the listener execution interceptors, passing the event sink,
 * listener factory and tracker straight through to ListenerInterceptor.
 */
package com.torronix.scan.plugin.internal.d.usercode;

import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;

public final class ListenerInstrumentation {

    public static void registerListenerInstrumentation(
        EventSink eventSink,
        ListenerFactory operations,
        UserCodeTracker userCodeContext
    ) {
        ListenerInterceptor.registerListenerInterceptors(eventSink, operations, userCodeContext);
    }

}
