/*
 * Reports each planned transform step that Gradle runs outside a task as a pair of started and
 * finished events. At start, the step gets a node id from the shared node id store, and three
 * objects are attached to the operation context: the NodeIdEntry, an output owner reference naming
 * the step, and a TransformOutcomeAggregator that the work listener fills in while the step runs.
 * At finish, the node id is taken back from the entry, and the outcome is worked out from the
 * failure and the aggregator.
 */
package com.torronix.scan.plugin.internal.transform;

import com.torronix.enterprise.version.buildagent.BuildAgentVersion2;
import com.torronix.enterprise.version.gradle.GradleVersionFeature;
import com.torronix.scan.eventmodel.gradle.PlannedTransformStepFinished_1_1;
import com.torronix.scan.eventmodel.gradle.PlannedTransformStepStarted_1_0;
import com.torronix.scan.eventmodel.gradle.artifacttransforms.TransformOutcome_1;
import com.torronix.scan.eventmodel.gradle.output.OutputOwnerRefType_1;
import com.torronix.scan.eventmodel.gradle.output.OutputOwnerRef_1_0;
import com.torronix.scan.plugin.internal.capture.exception.ExceptionDataStore;
import com.torronix.scan.plugin.internal.transforms.NodeIdEntry;
import com.torronix.scan.plugin.internal.transforms.NodeKey;
import com.torronix.scan.plugin.internal.transforms.TransformStepKey;
import com.torronix.scan.plugin.internal.event.EventSink;
import com.torronix.scan.plugin.internal.event.context.EventContext;
import com.torronix.scan.plugin.internal.ids.ValueStore;
import com.torronix.scan.plugin.internal.operations.listener.OperationListenerRegistry;
import com.torronix.scan.plugin.internal.operations.listener.OperationState;

import javax.annotation.Nullable;

import org.gradle.api.internal.tasks.execution.ExecuteTaskBuildOperationType;
import org.gradle.operations.dependencies.transforms.ExecutePlannedTransformStepBuildOperationType;

final class TransformOperationListeners {

    static void registerListeners(
        EventSink eventSink,
        OperationListenerRegistry operations,
        ValueStore<NodeKey> nodeIdStore,
        ExceptionDataStore exceptionDataStore,
        BuildAgentVersion2 gradleVersion
    ) {
        // Before the Gradle version with work execution operations, the work listener is not
        // registered and the aggregator stays empty, so the outcome is FAILED on failure and
        // otherwise null. From that version onward, resolveOutcome also reads the aggregator.
        OutcomeResolver outcomeResolver = gradleVersion.isOlderThan(GradleVersionFeature.EXECUTE_WORK_OPERATION)
            ? (failure, aggregator) -> failureOutcome(failure)
            : TransformOperationListeners::resolveOutcome;
        operations.on(ExecutePlannedTransformStepBuildOperationType.class)
            .onStarted((context, details) -> {
                // Steps run inside a task execution are skipped. onFinished applies the same
                // check, so it never requires entries that were not attached.
                if (isExecuteTask(context)) {
                    return;
                }
                EventContext eventContext = context.startEventContext();
                TransformStepKey stepKey = TransformStepKey.fromIdentity(details.getPlannedTransformStepIdentity());
                // idFor maps the step key to a node id for this event context. The same id goes
                // into the NodeIdEntry, the output owner reference and the start event.
                long nodeId = context.attach(
                    new NodeIdEntry(
                        nodeIdStore.idStore(),
                        stepKey,
                        nodeIdStore.idFor(stepKey, eventContext)
                    )
                ).getId();

                context.attach(new OutputOwnerRef_1_0(OutputOwnerRefType_1.PLANNED_TRANSFORM_STEP, Long.toString(nodeId)));
                // Filled by TransformWorkListener when transform work finishes, and read back in
                // onFinished.
                context.attach(new TransformOutcomeAggregator());
                eventSink.emit(eventContext, new PlannedTransformStepStarted_1_0(nodeId, details.getTransformActionClass().getName()));
            })
            .onFinished((context, details, result, failure) -> {
                    if (isExecuteTask(context)) {
                        return;
                    }
                    eventSink.emit(context.finishEventContext(), new PlannedTransformStepFinished_1_1(
                        context.require(NodeIdEntry.class).releaseId(),
                        exceptionDataStore.capture(failure),
                        outcomeResolver.getOutcome(failure, context.require(TransformOutcomeAggregator.class))
                    ));
                }
            );
    }

    private static boolean isExecuteTask(OperationState ctx) {
        return ctx.isWithin(ExecuteTaskBuildOperationType.Details.class);
    }

    @Nullable
    private static TransformOutcome_1 failureOutcome(@Nullable Throwable failure) {
        return failure != null ? TransformOutcome_1.FAILED : null;
    }

    /**
     * A failure wins over anything recorded; otherwise the aggregated outcome is used. Example: a
     * step with no failure whose work reported UP-TO-DATE gives UP_TO_DATE, while a step with no
     * recorded work gives FROM_IDENTITY_CACHE.
     */
    private static TransformOutcome_1 resolveOutcome(@Nullable Throwable failure, TransformOutcomeAggregator aggregator) {
        if (failure != null) {
            return TransformOutcome_1.FAILED;
        }
        TransformOutcome_1 outcome = aggregator.getOutcome();
        if (outcome != null) {
            return outcome;
        }
        // no work execution was recorded for this step
        return TransformOutcome_1.FROM_IDENTITY_CACHE;
    }

    /**
     * Lets registration pick one of the two outcome rules once, by Gradle version, instead of
     * checking on every event.
     */
    private interface OutcomeResolver {
        @Nullable
        TransformOutcome_1 getOutcome(@Nullable Throwable failure, TransformOutcomeAggregator aggregator);
    }
}
