/*
 * Records how one goal execution ended: its @HashId id, a required outcome and optional details on
 * the origin build, caching and failure. The Jackson creator sets every field, and toString quotes
 * the two string fields, so a null origin prints as originBuildInvocationId='null'.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.maven.goal.MvnGoalExecutionCachingDisabledReasonCategory_1;
import com.torronix.scan.eventmodel.maven.goal.MvnGoalExecutionOutcome_1;

@MavenVersion
@MavenExtensionVersion
public class MvnGoalExecutionFinished_1_0 implements EventData {

    public final long id;

    @Nullable
    public final String originBuildInvocationId;
    public final MvnGoalExecutionOutcome_1 outcome;
    /**
     * Unlike the other fields, cachingDisabledReasonCategory and nonCacheableReason are not final,
     * so code holding the event can reassign them after construction.
     */
    @Nullable
    public MvnGoalExecutionCachingDisabledReasonCategory_1 cachingDisabledReasonCategory;
    @Nullable
    public String nonCacheableReason;
    /**
     * A boxed Long lets a missing failure be null, while id stays a primitive long.
     */
    @Nullable
    public final Long failureId;

    @JsonCreator
    public MvnGoalExecutionFinished_1_0(
            @HashId long id,
            @Nullable String originBuildInvocationId,
            MvnGoalExecutionOutcome_1 outcome,
            @Nullable MvnGoalExecutionCachingDisabledReasonCategory_1 cachingDisabledReasonCategory,
            @Nullable String nonCacheableReason,
            @Nullable @HashId Long failureId
    ) {
        this.id = id;
        this.originBuildInvocationId = originBuildInvocationId;
        // outcome is the only reference-typed argument checked for null; the other references may
        // be null.
        this.outcome = Preconditions.checkNotNull(outcome);
        this.cachingDisabledReasonCategory = cachingDisabledReasonCategory;
        this.nonCacheableReason = nonCacheableReason;
        this.failureId = failureId;
    }

    @Override
    public String toString() {
        return "MvnGoalExecutionFinished_1_0{" +
                "id=" + id +
                ", originBuildInvocationId='" + originBuildInvocationId + '\'' +
                ", outcome=" + outcome +
                ", cachingDisabledReasonCategory=" + cachingDisabledReasonCategory +
                ", nonCacheableReason='" + nonCacheableReason + '\'' +
                ", failureId=" + failureId +
                '}';
    }
}
