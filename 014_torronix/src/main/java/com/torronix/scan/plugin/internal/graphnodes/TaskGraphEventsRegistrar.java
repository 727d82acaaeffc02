/*
 * Passes its six arguments unchanged to TaskGraphEvents.registerTaskGraphEvents. Each call sets up
 * the calculation and when-ready listeners on the registry, with its own seen-node set and its own
 * calculation and build path id stores.
 */
package com.torronix.scan.plugin.internal.graphnodes;

import com.torronix.enterprise.version.buildagent.BuildAgentVersion3;
import com.torronix.scan.plugin.internal.artifacttransform.ArtifactTransformEventGate;
import com.torronix.scan.plugin.internal.capture.exceptions.ExceptionDataStore;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.operations.listeners.BuildOperationRegistry;

public final class TaskGraphEventsRegistrar {
    public static void register(EventSink eventSink, ArtifactTransformEventGate artifactTransformEventSink, BuildOperationRegistry operations, NodeKeyIdStore nodeKeyIdStore, BuildAgentVersion3 gradleVersion, ExceptionDataStore exceptionDataStore) {
        TaskGraphEvents.registerTaskGraphEvents(eventSink, artifactTransformEventSink, operations, nodeKeyIdStore, gradleVersion, exceptionDataStore);
    }

}
