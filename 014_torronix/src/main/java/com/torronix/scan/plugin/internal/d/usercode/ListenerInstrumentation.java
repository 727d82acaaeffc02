package com.torronix.scan.plugin.internal.d.usercode;

import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.operations.listeners.BuildOperationRegistry;

public final class ListenerInstrumentation {

    /**
     * Entry point delegating listener interception setup.
     */
    public static void registerListenerInstrumentation(
        EventSink eventSink,
        BuildOperationRegistry operations,
        UserCodeTracker userCodeContext
    ) {
        ListenerInterceptor.registerListenerInterceptors(eventSink, operations, userCodeContext);
    }

}
