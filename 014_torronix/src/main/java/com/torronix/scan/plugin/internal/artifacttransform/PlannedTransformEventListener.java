/*
 * Turns planned transform step build operations into step started and finished events sent through
 * the gate. On start, it obtains a step id from the node id store. It attaches to the operation
 * context the id key, an output owner ref, a fresh outcome aggregator and a request tracker, and
 * then sends the started event. Handlers for nested transform work rely on these attachments: the
 * tracker marks the context as a planned step, and execution finishes record into the aggregator.
 * On finish, it reads back the id and the aggregator to build the finished event, including any
 * failure and a resolved outcome. Steps running under a task execution are ignored in both phases.
 */
package com.torronix.scan.plugin.internal.artifacttransform;

import com.torronix.enterprise.version.buildagent.BuildAgentVersion;
import com.torronix.enterprise.version.releases.BuildFeature;
import com.torronix.scan.eventmodel.gradle.PlannedTransformStepFinished_1_1;
import com.torronix.scan.eventmodel.gradle.PlannedTransformStepStarted_1_0;
import com.torronix.scan.eventmodel.gradle.artifacttransforms.TransformOutcome_1;
import com.torronix.scan.eventmodel.gradle.output.OutputOwnerRefType_1;
import com.torronix.scan.plugin.internal.artifacttransform.events.TransformOutcomeAggregator;
import com.torronix.scan.plugin.internal.artifacttransform.events.TransformRequestTracker;
import com.torronix.scan.plugin.internal.capture.exceptions.ExceptionDataStore;
import com.torronix.scan.plugin.internal.graphnodes.IdentifiedNodeKey;
import com.torronix.scan.plugin.internal.graphnodes.NodeKeyIdStore;
import com.torronix.scan.plugin.internal.graphnodes.TransformStepKey;
import com.torronix.scan.plugin.internal.capture.output.ArtifactOutputOwnerRef;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.operations.listeners.BuildOperationDetails;
import com.torronix.scan.plugin.internal.operations.listeners.BuildOperationRegistry;

import javax.annotation.Nullable;

import org.gradle.api.internal.tasks.execution.ExecuteTaskBuildOperationType;
import org.gradle.operations.dependencies.transforms.ExecutePlannedTransformStepBuildOperationType;

final class PlannedTransformEventListener {
    static void registerListeners(ArtifactTransformEventGate artifactTransformEventSink,
                                  BuildOperationRegistry operations,
                                  NodeKeyIdStore executionStore,
                                  ExceptionDataStore exceptionDataStore,
                                  BuildAgentVersion gradleVersion) {
        // Agents older than TRANSFORM_EXECUTIONS register no execution handlers, so the aggregator
        // is never filled. For them, the outcome is only FAILED or null.
        OutcomeResolver outcomeResolver = gradleVersion.isOlderThan(BuildFeature.TRANSFORM_EXECUTIONS)
            ? (t, agg) -> failureOutcome(t) : PlannedTransformEventListener::resolveOutcome;

        operations.onOperation(ExecutePlannedTransformStepBuildOperationType.class)
            .onStart((ctx, d) -> {
                // The same check guards onFinish, so finish never looks for attachments that start
                // did not make.
                if (isExecuteTask(ctx)) {
                    return;
                }
                Timestamp timestamp = ctx.startTime();

                TransformStepKey transformStepKey = TransformStepKey.of(d.getPlannedTransformStepIdentity());
                // The id is keyed by the step identity, with the start timestamp passed along to
                // the store.
                long stepId = executionStore.transformStepId(transformStepKey, timestamp);
                ctx.attach(new IdentifiedNodeKey(stepId, transformStepKey));
                // The step id in string form identifies this step as the owner of captured
                // outputs.
                ctx.attach(ArtifactOutputOwnerRef.of(OutputOwnerRefType_1.PLANNED_TRANSFORM_STEP, Long.toString(stepId)));

                // One aggregator per step; the execution finish handlers for transform work under
                // this step record into it.
                ctx.attach(new TransformOutcomeAggregator());
                ctx.attach(new TransformRequestTracker());

                artifactTransformEventSink.send(timestamp,
                    new PlannedTransformStepStarted_1_0(stepId, d.getTransformActionClass().getName()));
            })
            .onFinish((ctx, d, r, t) -> {
                if (isExecuteTask(ctx)) {
                    return;
                }
                // Relies on the IdentifiedNodeKey and the aggregator that onStart attached to this
                // same context.
                artifactTransformEventSink.send(ctx.finishTime(),
                    new PlannedTransformStepFinished_1_1(
                        ctx.getAttachment(IdentifiedNodeKey.class).nodeId,
                        exceptionDataStore.store(t),
                        outcomeResolver.getOutcome(t, ctx.getAttachment(TransformOutcomeAggregator.class))));
            });
    }

    /**
     * Chooses how a finished step's outcome is derived; a null result means no outcome is
     * reported.
     */
    private interface OutcomeResolver {
        @Nullable
        TransformOutcome_1 getOutcome(@Nullable Throwable t, TransformOutcomeAggregator agg);
    }

    /**
     * True when the operation's parent details are those of a task execution.
     */
    private static boolean isExecuteTask(BuildOperationDetails ctx) {
        return ctx.hasParentDetails(ExecuteTaskBuildOperationType.Details.class);
    }

    @Nullable
    private static TransformOutcome_1 failureOutcome(@Nullable Throwable t) {
        // Without a failure this returns null, so the finished event carries no outcome.
        return t != null ? TransformOutcome_1.FAILED : null;
    }

    /**
     * Precedence is failure, then the aggregated execution outcome, then FROM_IDENTITY_CACHE. For
     * example, a successful step whose aggregator recorded no execution resolves to
     * FROM_IDENTITY_CACHE.
     */
    private static TransformOutcome_1 resolveOutcome(@Nullable Throwable t, TransformOutcomeAggregator agg) {
        if (t != null) {
            return TransformOutcome_1.FAILED;
        }
        TransformOutcome_1 outcome = agg.getOutcome();
        if (outcome != null) {
            return outcome;
        }
        return TransformOutcome_1.FROM_IDENTITY_CACHE;
    }
}
