/*
 * Registers task listeners on the given factory. Lifecycle listeners are always registered; action
 * listeners only when the Gradle version supports the execute-task-action operation, and mutation
 * listeners only when it supports the resolve-task-mutations operation.
 */
package com.torronix.scan.plugin.internal.task;

import com.torronix.enterprise.version.buildagent.BuildToolVersion;
import com.torronix.enterprise.version.features.BuildAgentFeatures;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.id.IdStore;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;

public final class TaskEventRegistry {

    public static void registerTaskEvents(EventSink eventSink, ListenerFactory operations, IdStore<TaskKey> taskIdStore, BuildToolVersion gradleVersion) {
        TaskLifecycleEvents.registerLifecycleEvents(eventSink, operations, taskIdStore, gradleVersion);

        if (gradleVersion.isAtLeast(BuildAgentFeatures.EXECUTE_TASK_ACTION_OPERATION)) {
            // Action listeners read the TaskIdStoreEntry that the execution listener registers.
            TaskActionEvents.registerActionEvents(eventSink, operations);
        }

        if (gradleVersion.isAtLeast(BuildAgentFeatures.RESOLVE_TASK_MUTATIONS_OPERATION)) {
            TaskMutationEvents.registerTaskMutations(operations, taskIdStore);
        }
    }

}
