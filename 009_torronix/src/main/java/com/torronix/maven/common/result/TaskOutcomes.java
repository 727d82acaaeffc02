/*
 * Declares a build operation type that pairs an operation's details, a goal execution, with its
 * result. The result reports whether the mojo ran, was restored from cache or was skipped. Every
 * other accessor defaults to null, so implementations override only those that apply to their
 * outcome.
 */
package com.torronix.maven.common.result;

import com.torronix.maven.common.buildcache.model.DisabledReason;
import com.torronix.maven.common.execution.GoalExecution;
import com.torronix.nullability.Nullable;

import org.a.c.e.BuildOperationType;

public final class TaskOutcomes implements BuildOperationType<TaskOutcomes.OutcomeSource, TaskOutcomes.MojoExecutionResult> {

    private TaskOutcomes() {}

    public interface OutcomeSource {
        GoalExecution getDetails();
    }

    public interface MojoExecutionResult {

        enum Outcome {
            EXECUTED,
            FROM_CACHE,
            SKIPPED
        }

        Outcome getOutcome();

        @Nullable
        default DisabledReason getCacheKey() {
            return null;
        }

        @Nullable
        default String getNonCacheableReason() {
            return null;
        }

        @Nullable
        default String getOriginBuildId() {
            return null;
        }

        @Nullable
        default Long getOriginExecutionTime() {
            return null;
        }
    }
}
