/*
 * Forwards task graph listener registration unchanged to TaskGraphEvents. The task id store given
 * here is the one planned tasks resolve their ids from, and the version decides whether task plans
 * are published.
 */
package com.torronix.scan.plugin.internal.taskevents;

import com.torronix.enterprise.version.buildagent.BuildToolVersion;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.hashing.IdStore;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;

public final class TaskGraphEventsFacade {
    public static void registerTaskGraphEvents(EventSink eventSink,
                                               ListenerFactory operations,
                                               IdStore<TaskKey> taskIdStore,
                                               BuildToolVersion gradleVersion) {
        TaskGraphEvents.registerTaskGraphEvents(eventSink, operations, taskIdStore, gradleVersion);
    }

    private TaskGraphEventsFacade() {
    }
}
