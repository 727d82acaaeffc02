/*
 * Public entry point for registering Android plugin listeners; it hands the event sink and
 * listener factory on to the package-private AndroidPluginListener.
 */
package com.torronix.scan.plugin.internal.build.android;

import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;

public final class AndroidPluginListeners {

    public static void register(EventSink eventSink, ListenerFactory operations) {
        AndroidPluginListener.register(eventSink, operations);
    }

    private AndroidPluginListeners() {
    }
}
