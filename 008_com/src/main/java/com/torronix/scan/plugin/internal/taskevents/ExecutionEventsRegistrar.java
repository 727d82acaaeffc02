/*
 * Wires the task execution listeners onto a ListenerFactory. Task events are always registered and
 * receive the caller's task id store. Task action events are added only when the build tool
 * version is at least Versions.TASK_ACTION_EVENTS_MINIMUM, and they create their own id store.
 */
package com.torronix.scan.plugin.internal.taskevents;

import com.torronix.enterprise.version.buildagent.BuildToolVersion;
import com.torronix.enterprise.version.known.Versions;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.hashing.IdStore;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;

public final class ExecutionEventsRegistrar {
    public static void registerEvents(final EventSink eventSink,
                                      final ListenerFactory operations,
                                      final IdStore<TaskKey> taskIdStore,
                                      final BuildToolVersion gradleVersion) {
        TaskExecutionEvents.registerTaskEvents(eventSink, operations, taskIdStore);
        // Task action listeners look up a TaskIdEntry service, and in this document only the task
        // listeners registered just above create one.
        if (gradleVersion.isAtLeast(Versions.TASK_ACTION_EVENTS_MINIMUM)) {
            TaskActionEvents.registerTaskActionEvents(eventSink, operations);
        }
    }

    private ExecutionEventsRegistrar() {
    }
}
