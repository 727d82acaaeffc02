package com.torronix.maven.caching.goal.execution.operation;

import com.torronix.maven.common.buildcache.model.DisabledReason;
import com.torronix.maven.common.result.TaskOutcomes;
import com.torronix.nullability.Nullable;

/**
 * Result of the build operation of one goal execution: its outcome, why caching was disabled (if
 * it was), and for a cache hit the build that stored the entry and its execution time there.
 */
public final class ExecutionOperationResult implements TaskOutcomes.MojoExecutionResult {

    private final Outcome outcome;
    private final DisabledReason cachingDisabledReasonCategory;
    private final String cachingDisabledReason;
    private final String originBuildInvocationId;
    private final Long originExecutionTime;

    public ExecutionOperationResult(Outcome outcome, @Nullable DisabledReason cachingDisabledReasonCategory, @Nullable String cachingDisabledReason,
                                    @Nullable String originBuildInvocationId, @Nullable Long originExecutionTime) {
        this.outcome = outcome;
        this.cachingDisabledReasonCategory = cachingDisabledReasonCategory;
        this.cachingDisabledReason = cachingDisabledReason;
        this.originBuildInvocationId = originBuildInvocationId;
        this.originExecutionTime = originExecutionTime;
    }

    @Override
    public Outcome getOutcome() {
        return outcome;
    }

    @Override
    public DisabledReason getCacheKey() {
        return cachingDisabledReasonCategory;
    }

    @Override
    public String getNonCacheableReason() {
        return cachingDisabledReason;
    }

    @Override
    public String getOriginBuildId() {
        return originBuildInvocationId;
    }

    @Override
    public Long getOriginExecutionTime() {
        return originExecutionTime;
    }
}
