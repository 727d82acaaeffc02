/*
 * Public entry point that delegates to BuildSrcEventListeners to register the buildSrc start and
 * finish listeners.
 */
package com.torronix.scan.plugin.internal.buildsrc;

import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;

public final class BuildSrcEvents {

    public static void register(EventSink eventSink, ListenerFactory operations) {
        BuildSrcEventListeners.registerListeners(eventSink, operations);
    }

}
