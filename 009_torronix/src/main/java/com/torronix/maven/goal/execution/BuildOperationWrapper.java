/*
 * Runs the whole goal-execution chain as one build operation and, once the chain ends, records a
 * result built from the shared context. The descriptor carries the goal's execution details. The
 * result is set in a finally block, so a failed goal also reports one. It reads the cacheability,
 * origin metadata and outcome that inner stages left on the context.
 */
package com.torronix.maven.goal.execution;

import com.torronix.maven.caching.goal.execution.operation.ExecutionOperationResult;
import com.torronix.maven.caching.goal.execution.operation.GoalExecutionDetails;
import com.torronix.maven.caching.goal.CacheabilityLevel;
import com.torronix.maven.common.result.TaskOutcomes.MojoExecutionResult.Outcome;

import org.build.cache.entity.origin.OriginMetadata;
import org.build.internal.operations.BuildOperationContext;
import org.build.internal.operations.BuildOperationDescriptor;
import org.build.internal.operations.BuildOperationRunner;
import org.build.internal.operations.BuildOperationWork;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;

class BuildOperationWrapper implements GoalExecutor {

    private final BuildOperationRunner buildOperationRunner;
    private final GoalExecutor delegate;

    BuildOperationWrapper(BuildOperationRunner buildOperationRunner, GoalExecutor delegate) {
        this.buildOperationRunner = buildOperationRunner;
        this.delegate = delegate;
    }

    @Override
    public void execute(GoalExecutionContext goalExecutionContext) {
        // GoalExecutionRunner.executeGoal catches BuildOperationException from this call and
        // rethrows the mojo failure or execution exception it carries as its cause.
        buildOperationRunner.run(new BuildOperationWork() {
            @Override
            public void execute(BuildOperationContext context) throws MojoFailureException, MojoExecutionException {
                try {
                    delegate.execute(goalExecutionContext);

                } finally {
                    // CacheabilityRecorder is the delegate and sets cacheability in its own
                    // finally block, which has finished before this one runs, so the result sees
                    // its final value.
                    context.setResult(createOutcome(goalExecutionContext));
                }
            }

            @Override
            public BuildOperationDescriptor.Builder describe() {
                return BuildOperationDescriptor.describe("Gradle Enterprise mojo execution")
                    .details(new GoalExecutionDetails(goalExecutionContext.getExecution()));
            }
        });
    }

    private ExecutionOperationResult createOutcome(GoalExecutionContext context) {
        CacheabilityLevel cacheability = context.getCacheability();
        OriginMetadata originMetadata = context.getOriginMetadata();
        // Origin metadata is set only on a cache hit, so for a goal that ran or was skipped both
        // values are null. This execution time comes from the cached entry's origin, not from the
        // time ExecutionTimer measured.
        String buildInvocationId = originMetadata != null ? originMetadata.buildInvocationId() : null;
        Long executionTime = originMetadata != null ? originMetadata.executionTime() : null;

        Outcome outcome = context.getOutcome();

        return new ExecutionOperationResult(outcome, cacheability.getCategory(), cacheability.getReason(), buildInvocationId, executionTime);
    }
}
