package com.torronix.scan.plugin.internal.buildsrc;

import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.gradle.operations.OperationRegistry;

/**
 * Entry point for buildSrc build started and finished events.
 */
public final class BuildSrcEvents {

    public static void register(EventSink eventSink, OperationRegistry operations) {
        BuildSrcEventListeners.registerListeners(eventSink, operations);
    }

}
