/*
 * Sends one scope-ids event stamped with the given build start time. The event carries the build
 * invocation id, workspace id and user id read from the build state object.
 */
package com.torronix.scan.plugin.internal.scope;

import com.torronix.scan.eventmodel.gradle.ScopeIds_1_0;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.session.BuildStateInfo;

public final class BuildScopeEvents {

    public static void emitScopeIds(EventSink sink, Timestamp buildStartTime, BuildStateInfo gradleProvidedBuildState) {
        sink.send(buildStartTime, new ScopeIds_1_0(
            gradleProvidedBuildState.getBuildInvocationId(),
            gradleProvidedBuildState.getWorkspaceId(),
            gradleProvidedBuildState.getUserId()
        ));
    }
}
