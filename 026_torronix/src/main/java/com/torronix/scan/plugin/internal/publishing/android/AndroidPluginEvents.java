package com.torronix.scan.plugin.internal.publishing.android;

import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.operations.listener.OperationRegistry;

public final class AndroidPluginEvents {

    /**
     * Entry point that only delegates to the package-private tracker.
     */
    public static void register(EventSink eventSink, OperationRegistry operationRegistry) {
        AndroidPluginTracker.register(eventSink, operationRegistry);
    }

}
