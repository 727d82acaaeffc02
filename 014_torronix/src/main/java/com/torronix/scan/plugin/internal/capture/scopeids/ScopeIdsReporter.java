/*
 * Sends one scope-ids event, stamped with the build start time, carrying the build invocation,
 * workspace and user ids read from the given build state. Each call sends a new event, and nothing
 * is cached here.
 */
package com.torronix.scan.plugin.internal.capture.scopeids;

import com.torronix.scan.eventmodel.gradle.ScopeIds_1_0;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.session.BuildStateInfo;

public final class ScopeIdsReporter {

    public static void reportScopeIds(EventSink eventSink, Timestamp buildStartTime, BuildStateInfo gradleProvidedBuildState) {
        eventSink.send(buildStartTime, new ScopeIds_1_0(gradleProvidedBuildState.getBuildInvocationId(), gradleProvidedBuildState.getWorkspaceId(), gradleProvidedBuildState.getUserId()));
    }

}
