/*
 * Wires every task listener into the build operation registry from one call. Execution,
 * realization and registration counting are always registered. Action and mutation listeners are
 * added only when the version has the matching feature.
 */
package com.torronix.scan.plugin.internal.capture.task;

import com.torronix.enterprise.version.buildagent.BuildAgentVersion3;
import com.torronix.enterprise.version.releases.BuildFeature;
import com.torronix.scan.plugin.internal.graphnodes.NodeKeyIdStore;
import com.torronix.scan.plugin.internal.capture.nodeactions.TaskActionTracker;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.ids.IdStore;
import com.torronix.scan.plugin.internal.operations.listeners.BuildOperationRegistry;

public final class TaskTrackingRegistrar {

    /**
     * Registers the listeners for task execution and realization events, and, depending on the Gradle version,
     * for task action events and task mutations.
     */
    public static void registerAll(EventSink eventSink, BuildOperationRegistry operations,
            NodeKeyIdStore nodeIdStore,
            IdStore<TaskActionTracker.ActionKey> nodeActionIdStore,
            BuildAgentVersion3 gradleVersion,
            TaskRegistrationCounter taskRegistrationCounter) {

        TaskEventsRegistrar.registerTaskEvents(eventSink, operations, nodeIdStore, gradleVersion, taskRegistrationCounter);

        // The action listeners require the node key and action state that the execution start
        // listeners attach, so they depend on the registration above.
        if (gradleVersion.isAtLeast(BuildFeature.TASK_ACTION_EVENTS)) {
            TaskActionEvents.registerActionEvents(eventSink, operations, nodeActionIdStore);
        }

        // The same RESOLVE_TASK_MUTATIONS check also decides whether finishedWithResult reads the
        // skip reason message.
        if (gradleVersion.isAtLeast(BuildFeature.RESOLVE_TASK_MUTATIONS)) {
            TaskMutationsRegistrar.register(operations, nodeIdStore);
        }
    }

}
