/*
 * Chooses which build-lifecycle listeners to register from the running Gradle version.
 */
package com.torronix.scan.plugin.internal.buildlifecycle;

import com.torronix.enterprise.version.buildagent.BuildToolVersion;
import com.torronix.enterprise.version.gradle.GradleVersions;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;

public final class BuildLifecycleDispatcher {

    // Register necessary events
    public static void registerEvents(EventSink eventSink, ListenerFactory operationRegistry, BuildToolVersion gradleVersion) {
        // Versions at or above BUILD_IDENTIFIED_PROGRESS get the project-loading listeners plus
        // the build-identified listener. Older versions get only the project-loading listeners, so
        // each branch registers those listeners exactly once.
        if (gradleVersion.isAtLeast(GradleVersions.BUILD_IDENTIFIED_PROGRESS)) {
            BuildIdentifiedEvents.registerAll(eventSink, operationRegistry);
        } else {
            ProjectLoadingEvents.registerAll(eventSink, operationRegistry);
        }
    }

}
