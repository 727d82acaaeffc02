/*
 * Records each finished transform work execution into the outcome aggregator that the work's
 * operation context can find.
 */
package com.torronix.scan.plugin.internal.transform;

import com.torronix.scan.plugin.internal.operations.listener.OperationListenerRegistry;

import org.gradle.operations.execution.ExecuteWorkBuildOperationType;

public class TransformWorkListener {
    public static void register(OperationListenerRegistry operations) {
        operations.on(ExecuteWorkBuildOperationType.class)
            .onFinished((context, details, result, failure) -> {
                // Work of any other type is ignored.
                if (!"TRANSFORM".equals(details.getWorkType())) {
                    return;
                }
                // When no aggregator is found there is nothing to record into, so the result is
                // dropped.
                TransformOutcomeAggregator aggregator = context.find(TransformOutcomeAggregator.class);
                if (aggregator == null) {
                    return;
                }
                // A failure counts as a failed execution. Without a result the skip message is
                // null, which counts as a success unless the work failed.
                aggregator.record(failure != null, result == null ? null : result.getSkipMessage());
            });
    }
}
