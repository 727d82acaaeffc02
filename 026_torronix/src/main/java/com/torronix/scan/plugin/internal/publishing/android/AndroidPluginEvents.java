/*
 * Entry point that hooks Android plugin tracking into the operation listener registry, handing all
 * the work to AndroidPluginTracker.
 */
package com.torronix.scan.plugin.internal.publishing.android;

import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;

public final class AndroidPluginEvents {

    public static void register(EventSink eventSink, ListenerFactory operationRegistry) {
        AndroidPluginTracker.register(eventSink, operationRegistry);
    }

}
