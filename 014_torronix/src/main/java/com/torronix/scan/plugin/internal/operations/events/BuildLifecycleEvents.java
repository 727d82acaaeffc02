/*
 * Chooses which build-load listeners to register according to the build tool version.
 */
package com.torronix.scan.plugin.internal.operations.events;

import com.torronix.enterprise.version.buildagent.BuildToolVersion;
import com.torronix.enterprise.version.releases.BuildFeature;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;

/**
 * Reports build load and configuration events.
 */
public final class BuildLifecycleEvents {
    public static void dispatch(EventSink consumer,
                                ListenerFactory operationRegistry,
                                final BuildToolVersion buildAgentVersion) {
        // Both branches register the load-build, settings and load-projects listeners. Versions
        // with BUILD_IDENTIFIED_EVENTS also get the build-identified progress listener, added
        // through BuildIdentifiedEvents.
        if (buildAgentVersion.isAtLeast(BuildFeature.BUILD_IDENTIFIED_EVENTS)) {
            BuildIdentifiedEvents.register(consumer, operationRegistry);
        } else {
            LoadOperationEvents.register(consumer, operationRegistry);
        }
    }
}
