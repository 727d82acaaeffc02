/*
 * Public entry point that forwards every argument unchanged, and in the same order, to
 * TaskGraphEvents.register.
 */
package com.torronix.scan.plugin.internal.transforms;

import com.torronix.enterprise.version.buildagent.BuildAgentVersion2;
import com.torronix.scan.plugin.internal.capture.components.ComponentDataStore;
import com.torronix.scan.plugin.internal.capture.exceptions.ExceptionDataStore;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.keys.ValueStore;
import com.torronix.scan.plugin.internal.operations.listeners.OperationListenerRegistry;

public final class TaskGraphEventsRegistrar {

    /**
     * Adds no logic of its own; the calculation and when-ready listeners and the final component
     * hook are all set up by TaskGraphEvents.register, so callers get exactly its behaviour.
     */
    public static void register(EventSink eventSink, OperationListenerRegistry operations, ValueStore<NodeKey> nodeKeyIdStore, BuildAgentVersion2 gradleVersion, ComponentDataStore componentDataStore, ExceptionDataStore exceptionDataStore, TransformStepIdentityStore transformStepIdentityStore) {
        TaskGraphEvents.register(eventSink, operations, nodeKeyIdStore, gradleVersion, componentDataStore, exceptionDataStore, transformStepIdentityStore);
    }
}
