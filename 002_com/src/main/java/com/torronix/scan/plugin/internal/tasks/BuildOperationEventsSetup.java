/*
 * Registers build operation listeners for tasks, always adding the core task listeners and adding
 * two optional listener sets only when the running Gradle version is at least their version
 * threshold. All registrations share one event sink, listener registry and task id store.
 */
package com.torronix.scan.plugin.internal.tasks;

import com.torronix.enterprise.version.buildagent.BuildAgentVersion;
import com.torronix.enterprise.version.gradle.GradleVersions;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.ids.IdStore;
import com.torronix.scan.plugin.internal.operations.listeners.BuildOperationListenerRegistry;

public final class BuildOperationEventsSetup {
    public static void registerListeners(
        EventSink eventSink,
        BuildOperationListenerRegistry operationListener,
        IdStore<TaskRef> taskIds,
        BuildAgentVersion gradleVersion
    ) {
        TaskOperationEvents.registerTaskListeners(eventSink, operationListener, taskIds);
        // Each optional set is checked on its own, so a version may enable the events extension
        // without enabling id tracking, or the other way round.
        if (gradleVersion.isAtLeast(GradleVersions.TASK_EVENTS_EXTENSION)) {
            TaskOperationEventsExtension.register(eventSink, operationListener);
        }
        if (gradleVersion.isAtLeast(GradleVersions.TASK_ID_TRACKING)) {
            TaskIdTracker.register(operationListener, taskIds);
        }
    }
}
