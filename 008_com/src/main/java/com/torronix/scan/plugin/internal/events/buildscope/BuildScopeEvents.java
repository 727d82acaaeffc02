/*
 * Sends one scope-ids event, stamped with the build start time, carrying the build invocation,
 * workspace and user scope ids read from the Gradle-provided build state.
 */
package com.torronix.scan.plugin.internal.events.buildscope;

import com.torronix.scan.eventmodel.gradle.ScopeIds_1_0;
import com.torronix.scan.plugin.internal.service.ProvidedBuildState;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

public final class BuildScopeEvents {

    public static void publishScopeIds(EventSink eventSink, Timestamp buildStartTime, ProvidedBuildState gradleProvidedBuildState) {
        // Argument order matters: invocation scope id, then workspace, then user.
        eventSink.send(buildStartTime, new ScopeIds_1_0(gradleProvidedBuildState.getBuildInvocationScopeId(), gradleProvidedBuildState.getWorkspaceScopeId(), gradleProvidedBuildState.getUserScopeId()));
    }

    private BuildScopeEvents() {
    }
}
