/*
 * Entry point for task graph event registration; it passes every argument unchanged to
 * TaskGraphEvents.
 */
package com.torronix.scan.plugin.internal.tasks;

import com.torronix.enterprise.version.buildagent.BuildAgentVersion;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.ids.IdStore;
import com.torronix.scan.plugin.internal.operations.listeners.BuildOperationListenerRegistry;

public final class TaskEventsFacade {
    public static void registerTaskEvents(EventSink eventSink, BuildOperationListenerRegistry operationListener, IdStore<TaskRef> taskIds, BuildAgentVersion gradleVersion) {
        TaskGraphEvents.registerTaskGraphListeners(eventSink, operationListener, taskIds, gradleVersion);
    }
}
