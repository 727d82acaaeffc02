/*
 * Registers three groups of handlers that report transform work inside planned steps.
 * Identify-execution progress becomes a request event linking the step node to an identification
 * id and an execution id. The step's request tracker gates each send. Execute-work operations of
 * type TRANSFORM produce execution started and finished events. The start adds the identity to the
 * shared set and attaches a WorkItem carrying the execution id. The finish records the outcome
 * into the step's aggregator when one is found and maps the result into the finished event.
 * Transform-action operations produce action started and finished events keyed by the WorkItem id.
 * Every handler returns early unless its operation passes the TRANSFORM work-type and marker
 * checks, so nothing is sent for work outside a planned step.
 */
package com.torronix.scan.plugin.internal.artifacttransform.events;

import com.torronix.enterprise.version.buildagent.BuildAgentVersion;
import com.torronix.enterprise.version.releases.BuildFeature;
import com.torronix.scan.eventmodel.gradle.TransformActionFinished_1_0;
import com.torronix.scan.eventmodel.gradle.TransformActionStarted_1_0;
import com.torronix.scan.eventmodel.gradle.TransformExecutionFinished_1_1;
import com.torronix.scan.eventmodel.gradle.TransformExecutionRequest_1_0;
import com.torronix.scan.eventmodel.gradle.TransformExecutionStarted_1_0;
import com.torronix.scan.eventmodel.gradle.artifacttransforms.TransformExecutionOutcome_1;
import com.torronix.scan.plugin.internal.artifacttransform.ArtifactTransformEventGate;
import com.torronix.scan.plugin.internal.capture.exceptions.ExceptionDataStore;
import com.torronix.scan.plugin.internal.graphnodes.IdentifiedNodeKey;
import com.torronix.scan.plugin.internal.graphnodes.NodeKeyIdStore;
import com.torronix.scan.plugin.internal.graphnodes.WorkItem;
import com.torronix.scan.plugin.internal.operations.listeners.BuildOperationDetails;
import com.torronix.scan.plugin.internal.operations.listeners.BuildOperationRegistry;

import java.util.Objects;
import java.util.Set;

import javax.annotation.Nullable;

import org.gradle.operations.dependencies.transforms.ExecuteTransformActionBuildOperationType;
import org.gradle.operations.dependencies.transforms.IdentifyTransformExecutionProgressDetails;
import org.gradle.operations.execution.ExecuteWorkBuildOperationType;

public final class TransformExecutionEvents {
    static void registerExecutionEvents(ArtifactTransformEventGate eventSink,
                                        BuildOperationRegistry operations,
                                        NodeKeyIdStore executionStore,
                                        TransformIdentificationStore transformIdentificationStore,
                                        ExceptionDataStore exceptionDataStore,
                                        BuildAgentVersion gradleVersion,
                                        Set<TransformIdentityKey> transformExecutions) {
        operations
            .progress()
            .onProgress(
                IdentifyTransformExecutionProgressDetails.class,
                (ctx, op, timestamp, d) -> {
                    // Progress outside a planned step has no tracker or node key, so it is
                    // ignored.
                    if (!TransformEventRegistration.hasTransformMarker(ctx)) {
                        return;
                    }
                    TransformIdentification identification = TransformIdentification.fromDetails(d);

                    // The node id of the enclosing planned step, as attached when that step
                    // started.
                    long nodeId = ctx.getAttachment(IdentifiedNodeKey.class).nodeId;
                    // Two separate ids: one from the content-based identification store and one
                    // from the identity string through the node id store.
                    long identificationId = transformIdentificationStore.identificationId(identification, timestamp);
                    long executionId = executionStore.identityKeyId(TransformIdentityKey.fromIdentifyDetails(d));

                    // The key is the pair of identification id and execution id, and the request
                    // event is sent only when the step's tracker accepts that pair.
                    if (ctx.getAttachment(TransformRequestTracker.class).track(new TransformRequestTracker.TransformRequestKey(identificationId, executionId))) {
                        eventSink.send(timestamp,
                            new TransformExecutionRequest_1_0(nodeId, identificationId, executionId));
                    }
                });

        operations
            .onOperation(ExecuteWorkBuildOperationType.class)
            .onStart((ctx, d) -> {
                if (!isTransformWork(ctx)) {
                    return;
                }
                TransformIdentityKey transformKey = TransformIdentityKey.fromDetails(d);
                // Recording the identity lets the skipped handler ignore later deferred-work
                // progress for the same identity.
                transformExecutions.add(transformKey);

                long executionId = executionStore.nodeKeyId(transformKey);
                // The finish handler and nested transform-action handlers read the execution id
                // from this WorkItem.
                ctx.attach(new WorkItem(executionId, false));

                eventSink.send(ctx.startTime(), new TransformExecutionStarted_1_0(executionId));
            })
            .onFinish((ctx, d, r, t) -> {
                if (!isTransformWork(ctx)) {
                    return;
                }
                // When an aggregator is found, each finished execution contributes to the step
                // outcome; a failure records FAILED whatever the skip message.
                TransformOutcomeAggregator aggregator = ctx.findAttachment(TransformOutcomeAggregator.class);
                if (aggregator != null) {
                    aggregator.recordOutcome(t != null, r == null ? null : r.getSkipMessage());
                }
                long executionId = ctx.getAttachment(WorkItem.class).workId;
                // With no result object, only the id, the failure and an outcome are sent. The
                // outcome is FAILED when t is non-null, otherwise SUCCESS, and the six result
                // fields are null.
                if (r == null) {
                    eventSink.send(ctx.finishTime(),
                        new TransformExecutionFinished_1_1(executionId,
                            exceptionDataStore.store(t),
                            toExecutionOutcome(t != null, null),
                            null, null, null, null, null, null));
                } else {
                    // Origin cache key bytes are read only on agents at least at
                    // DEFERRED_TRANSFORM_WORK; older agents send null.
                    byte[] cacheKeyBytes = gradleVersion.isAtLeast(BuildFeature.DEFERRED_TRANSFORM_WORK)
                        ? r.getOriginBuildCacheKeyBytes() : null;
                    eventSink.send(ctx.finishTime(),
                        new TransformExecutionFinished_1_1(executionId,
                            exceptionDataStore.store(t),
                            toExecutionOutcome(t != null, r.getSkipMessage()),
                            r.getExecutionReasons(),
                            r.getCachingDisabledReasonCategory(),
                            r.getCachingDisabledReasonMessage(),
                            r.getOriginBuildInvocationId(),
                            cacheKeyBytes,
                            r.getOriginExecutionTime()));
                }
            });

        operations
            .onOperation(ExecuteTransformActionBuildOperationType.class)
            .onStart((ctx, d) -> {
                // The action operation passes through the parent-details branch of the work-type
                // check and reads the WorkItem that the execute-work start attached.
                if (!isTransformWork(ctx)) {
                    return;
                }
                long executionId = ctx.getAttachment(WorkItem.class).workId;

                eventSink.send(ctx.startTime(), new TransformActionStarted_1_0(executionId));
            })
            .onFinish((ctx, d, r, t) -> {
                if (!isTransformWork(ctx)) {
                    return;
                }
                long executionId = ctx.getAttachment(WorkItem.class).workId;

                eventSink.send(ctx.finishTime(), new TransformActionFinished_1_0(executionId));
            });
    }

    /**
     * Both conditions must hold: a TRANSFORM work type on the operation or its parent, and the
     * planned-step marker.
     */
    public static boolean isTransformWork(BuildOperationDetails ctx) {
        return isTransformWorkType(ctx)
            && TransformEventRegistration.hasTransformMarker(ctx);
    }

    /**
     * The operation's own details are checked first, so an execute-work operation matches on
     * itself and a nested operation matches through its parent. Anything else is false.
     */
    private static boolean isTransformWorkType(BuildOperationDetails ctx) {
        if (ctx.getDetails() instanceof ExecuteWorkBuildOperationType.Details) {
            return Objects.equals(((ExecuteWorkBuildOperationType.Details) ctx.getDetails()).getWorkType(), "TRANSFORM");
        } else if (ctx.hasParentDetails(ExecuteWorkBuildOperationType.Details.class)) {
            return Objects.equals(ctx.getParentDetails(ExecuteWorkBuildOperationType.Details.class).getWorkType(), "TRANSFORM");
        }
        return false;
    }

    /**
     * Failure wins over any skip message. No message means SUCCESS, "UP-TO-DATE" and "FROM-CACHE"
     * map to their outcomes, and any other message, such as an unlisted string, gives
     * AVOIDED_FOR_UNKNOWN_REASON.
     */
    private static TransformExecutionOutcome_1 toExecutionOutcome(boolean failedExecution, @Nullable String skipMessage) {
        if (failedExecution) {
            return TransformExecutionOutcome_1.FAILED;
        } else if (skipMessage == null) {
            return TransformExecutionOutcome_1.SUCCESS;
        }
        switch (skipMessage) {
            case "UP-TO-DATE":
                return TransformExecutionOutcome_1.UP_TO_DATE;
            case "FROM-CACHE":
                return TransformExecutionOutcome_1.FROM_CACHE;
        }
        return TransformExecutionOutcome_1.AVOIDED_FOR_UNKNOWN_REASON;
    }

    private TransformExecutionEvents() {
    }
}
