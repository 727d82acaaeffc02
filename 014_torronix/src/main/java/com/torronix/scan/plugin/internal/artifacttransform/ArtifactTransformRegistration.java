/*
 * Registers planned-transform-step listeners on the operation registry, passing every collaborator
 * through unchanged. Registration happens only when the build agent version supports
 * PLANNED_TRANSFORM_STEPS; on older versions nothing is registered and no step events are
 * produced.
 */
package com.torronix.scan.plugin.internal.artifacttransform;

import com.torronix.enterprise.version.buildagent.BuildAgentVersion;
import com.torronix.enterprise.version.releases.BuildFeature;
import com.torronix.scan.plugin.internal.capture.exceptions.ExceptionDataStore;
import com.torronix.scan.plugin.internal.graphnodes.NodeKeyIdStore;
import com.torronix.scan.plugin.internal.operations.listeners.BuildOperationRegistry;

public final class ArtifactTransformRegistration {

    public static void register(ArtifactTransformEventGate artifactTransformEventSink,
                                BuildOperationRegistry operations,
                                NodeKeyIdStore executionStore,
                                ExceptionDataStore exceptionDataStore,
                                BuildAgentVersion gradleVersion) {
        // Below this version the step operation type is not handled at all, so the gate receives
        // no step started or finished events.
        if (gradleVersion.isAtLeast(BuildFeature.PLANNED_TRANSFORM_STEPS)) {
            PlannedTransformEventListener.registerListeners(
                artifactTransformEventSink,
                operations,
                executionStore,
                exceptionDataStore,
                gradleVersion
            );
        }
    }
}
