/*
 * Public entry point that registers the package-private Android plugin listener with the given
 * event sink and build operation registry.
 */
package com.torronix.scan.plugin.internal.capture.android;

import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.operations.listeners.BuildOperationRegistry;

public final class PluginEvents {
    public static void register(EventSink eventSink, BuildOperationRegistry operationRegistry) {
        AndroidPluginListener.register(eventSink, operationRegistry);
    }
}
