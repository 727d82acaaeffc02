/*
 * Registers the version-gated event listeners with the sink and operation registry only when the
 * running Gradle version is at least GradleVersions.GATED_EVENTS_MIN_VERSION; on older versions
 * nothing is registered.
 */
package com.torronix.scan.plugin.internal.versiongate;

import com.torronix.enterprise.version.buildagent.GradleVersion;
import com.torronix.enterprise.version.gradle.GradleVersions;
import com.torronix.scan.plugin.internal.operations.registry.OperationRegistry;
import com.torronix.scan.plugin.internal.sink.EventSink;

public final class VersionGatedEvents {

    public static void register(EventSink eventModelSink, OperationRegistry operations, GradleVersion gradleVersion) {

        // Only registered from the gating Gradle version on
        if (gradleVersion.isAtLeast(GradleVersions.GATED_EVENTS_MIN_VERSION)) {
            VersionGatedEventListeners.register(eventModelSink, operations);
        }

    }

}
