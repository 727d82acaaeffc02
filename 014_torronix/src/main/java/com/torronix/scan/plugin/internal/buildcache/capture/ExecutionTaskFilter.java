/*
 * Predicate that accepts a context only when it can supply task execution details or planned
 * transform step details. Build cache capture uses it to ignore cache operations started outside
 * work execution.
 */
package com.torronix.scan.plugin.internal.buildcache.capture;

import com.torronix.scan.plugin.internal.listeners.operation.ServiceLookup;

import java.util.function.Predicate;

import org.gradle.api.internal.tasks.execution.ExecuteTaskBuildOperationType;
import org.gradle.operations.dependencies.transforms.ExecutePlannedTransformStepBuildOperationType;

public final class ExecutionTaskFilter implements Predicate<ServiceLookup> {

    public boolean isExecutionOperation(ServiceLookup ctx) {
        return ctx.hasService(ExecuteTaskBuildOperationType.Details.class)
               || ctx.hasService(ExecutePlannedTransformStepBuildOperationType.Details.class);
    }

    @Override
    public boolean test(ServiceLookup ctx) {
        return isExecutionOperation(ctx);
    }
}
