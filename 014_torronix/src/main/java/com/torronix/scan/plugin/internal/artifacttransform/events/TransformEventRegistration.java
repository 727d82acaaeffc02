/*
 * Wires the transform execution and skipped-work handlers onto the operation registry, each behind
 * its own agent version gate. Both receive one shared set of execution identities created per
 * call. The execution start handler adds to it, and the skipped handler emits only for identities
 * it adds first. The marker check used by both handlers lives here.
 */
package com.torronix.scan.plugin.internal.artifacttransform.events;

import com.torronix.enterprise.version.buildagent.BuildAgentVersion;
import com.torronix.enterprise.version.releases.BuildFeature;
import com.torronix.scan.plugin.internal.artifacttransform.ArtifactTransformEventGate;
import com.torronix.scan.plugin.internal.capture.exceptions.ExceptionDataStore;
import com.torronix.scan.plugin.internal.graphnodes.NodeKeyIdStore;
import com.torronix.scan.plugin.internal.operations.listeners.BuildOperationDetails;
import com.torronix.scan.plugin.internal.operations.listeners.BuildOperationRegistry;

import java.util.HashSet;
import java.util.Set;

public final class TransformEventRegistration {

    public static void registerTransformEvents(ArtifactTransformEventGate artifactTransformEventSink,
                                               BuildOperationRegistry operations,
                                               BuildAgentVersion gradleVersion,
                                               NodeKeyIdStore executionStore,
                                               TransformIdentificationStore transformIdentificationStore,
                                               ExceptionDataStore exceptionDataStore) {
        // Only the two handlers registered below can see this set, and each call creates a fresh
        // one.
        Set<TransformIdentityKey> transformExecutions = new HashSet<>();
        // Identify-request, execution and action events exist only from TRANSFORM_EXECUTIONS
        // onward.
        if (gradleVersion.isAtLeast(BuildFeature.TRANSFORM_EXECUTIONS)) {
            TransformExecutionEvents.registerExecutionEvents(
                artifactTransformEventSink,
                operations,
                executionStore,
                transformIdentificationStore,
                exceptionDataStore,
                gradleVersion,
                transformExecutions);
        }
        // Skipped events are registered independently; on an agent with only this feature, the set
        // receives entries from skipped progress alone.
        if (gradleVersion.isAtLeast(BuildFeature.DEFERRED_TRANSFORM_WORK)) {
            TransformSkippedEvents.registerSkippedEvents(artifactTransformEventSink,
                operations,
                executionStore,
                transformExecutions);
        }
    }

    /**
     * Used by every transform handler to ignore operations whose context does not yield a
     * TransformRequestTracker.
     */
    static boolean hasTransformMarker(BuildOperationDetails ctx) {
        // The request tracker is attached when a planned transform step starts
        return ctx.findAttachment(TransformRequestTracker.class) != null;
    }
}
