/*
 * Registers the Java toolchain usage listener only when the Gradle version reaches the
 * JAVA_TOOLCHAIN_USAGE feature level, so older versions produce no toolchain events.
 */
package com.torronix.scan.plugin.internal.javaevents;

import com.torronix.enterprise.version.buildagent.BuildToolVersion;
import com.torronix.enterprise.version.features.BuildAgentFeatures;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;

public final class JavaToolchainEventsDispatcher {

    // Register necessary events
    public static void registerToolchainEvents(EventSink eventSink, ListenerFactory operationRegistry, BuildToolVersion gradleVersion) {
        // The level is taken from BuildAgentFeatures, not GradleVersions as in the other
        // dispatchers.
        if (gradleVersion.isAtLeast(BuildAgentFeatures.JAVA_TOOLCHAIN_USAGE)) {
            JavaToolchainUsageEvents.registerToolchainUsageEvents(eventSink, operationRegistry);
        }
    }

}
