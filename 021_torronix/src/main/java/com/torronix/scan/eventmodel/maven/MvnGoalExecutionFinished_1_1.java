/*
 * Extends the goal-execution-finished payload with a nullable originExecutionTime. The constructor
 * takes it as its third parameter, between the origin invocation id and the outcome. It hands the
 * other six values to the parent constructor in the parent's order and stores the new field
 * afterwards.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.annotations.Nullable;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.maven.goal.MvnGoalExecutionCachingDisabledReasonCategory_1;
import com.torronix.scan.eventmodel.maven.goal.MvnGoalExecutionOutcome_1;

@MavenVersion
@MavenExtensionVersion
public class MvnGoalExecutionFinished_1_1 extends MvnGoalExecutionFinished_1_0 {

    /**
     * Not final, so it can be reassigned after construction, like the two non-final fields
     * inherited from the parent.
     */
    @Nullable
    public Long originExecutionTime;

    @JsonCreator
    public MvnGoalExecutionFinished_1_1(
        @HashId long id,
        @Nullable String originBuildInvocationId,
        @Nullable Long originExecutionTime,
        MvnGoalExecutionOutcome_1 outcome,
        @Nullable MvnGoalExecutionCachingDisabledReasonCategory_1 cachingDisabledReasonCategory,
        @Nullable String nonCacheableReason,
        @HashId @Nullable Long failureId
    ) {
        super(id, originBuildInvocationId, outcome, cachingDisabledReasonCategory, nonCacheableReason, failureId);
        this.originExecutionTime = originExecutionTime;
    }

    @Override
    public String toString() {
        // The new field prints first here, and the inherited ones follow in the parent's order.
        return "MvnGoalExecutionFinished_1_1{" +
            "originExecutionTime=" + originExecutionTime +
            ", id=" + id +
            ", originBuildInvocationId='" + originBuildInvocationId + '\'' +
            ", outcome=" + outcome +
            ", cachingDisabledReasonCategory=" + cachingDisabledReasonCategory +
            ", nonCacheableReason='" + nonCacheableReason + '\'' +
            ", failureId=" + failureId +
            '}';
    }
}
