/*
 * Reports deferred transform work whose execution is skipped, as seen in deferred-work progress
 * inside a planned step. Progress is considered only for the TRANSFORM work type with the
 * planned-step marker present. Each identity is emitted at most once: the shared set rejects
 * identities already added by an execution start or an earlier skipped event. The event carries
 * the execution id and the origin build id, cache key bytes and execution time.
 */
package com.torronix.scan.plugin.internal.artifacttransform.events;

import com.torronix.scan.eventmodel.gradle.TransformExecutionSkipped_1_0;
import com.torronix.scan.plugin.internal.artifacttransform.ArtifactTransformEventGate;
import com.torronix.scan.plugin.internal.graphnodes.NodeKeyIdStore;
import com.torronix.scan.plugin.internal.operations.listeners.BuildOperationDetails;
import com.torronix.scan.plugin.internal.operations.listeners.BuildOperationRegistry;

import java.util.Objects;
import java.util.Set;

import org.gradle.operations.execution.ExecuteDeferredWorkProgressDetails;

final class TransformSkippedEvents {

    static void registerSkippedEvents(ArtifactTransformEventGate eventSink,
                                      BuildOperationRegistry operations,
                                      NodeKeyIdStore executionStore,
                                      Set<TransformIdentityKey> transformExecutions) {
        operations
            .progress()
            .onProgress(
                ExecuteDeferredWorkProgressDetails.class,
                (ctx, op, timestamp, d) -> {
                    if (!isTransformDeferredWork(d, ctx)) {
                        return;
                    }

                    TransformIdentityKey key = TransformIdentityKey.fromDeferredDetails(d);
                    // add returns false for an identity already present, so a second progress for
                    // the same identity, or one whose execution already started, sends nothing.
                    if (!transformExecutions.add(key)) {
                        return;
                    }
                    // The id comes from the same node id store that execution starts use for this
                    // identity key.
                    long executionId = executionStore.nodeKeyId(key);

                    eventSink.send(timestamp,
                        new TransformExecutionSkipped_1_0(executionId,
                            d.getOriginBuildInvocationId(),
                            d.getOriginBuildCacheKeyBytes(),
                            d.getOriginExecutionTime()));
                });
    }

    /**
     * Unlike the execution handlers, the work type here is read from the progress details
     * themselves rather than from operation details.
     */
    private static boolean isTransformDeferredWork(ExecuteDeferredWorkProgressDetails progressDetails, BuildOperationDetails ctx) {
        return isTransformWorkType(progressDetails)
            && TransformEventRegistration.hasTransformMarker(ctx);
    }

    private static boolean isTransformWorkType(ExecuteDeferredWorkProgressDetails progressDetails) {
        return Objects.equals(progressDetails.getWorkType(), "TRANSFORM");
    }

    private TransformSkippedEvents() {
    }
}
