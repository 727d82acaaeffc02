/*
 * Public entry point for buildSrc events; register only forwards to BuildSrcBuildEvents.register
 * with the same sink and listener factory.
 */
package com.torronix.scan.plugin.internal.events.buildsrc;

import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;

public final class BuildSrcEvents {

    public static void register(EventSink eventSink, ListenerFactory operations) {
        BuildSrcBuildEvents.register(eventSink, operations);
    }

    /**
     * Hide utility class constructor.
     */
    private BuildSrcEvents() {}

}
