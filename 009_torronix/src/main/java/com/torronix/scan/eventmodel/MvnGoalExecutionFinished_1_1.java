/*
 * Extends the goal execution finished event with an optional originExecutionTime. Every other
 * field goes through the parent constructor, so the parent's outcome check still applies.
 */
package com.torronix.scan.eventmodel;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.maven.goal.MvnGoalExecutionCachingDisabledReasonCategory_1;
import com.torronix.scan.eventmodel.maven.goal.MvnGoalExecutionOutcome_1;

@MavenVersion
@MavenExtensionVersion
public class MvnGoalExecutionFinished_1_1 extends MvnGoalExecutionFinished_1_0 {

    /**
     * This field is not final, so like the parent's caching fields it can change after
     * construction; null is allowed.
     */
    @Nullable
    public Long originExecutionTime;

    /**
     * originExecutionTime is the third parameter, between originBuildInvocationId and outcome.
     * Callers passing arguments by position must follow this order, not the parent's order with
     * one value added at the end.
     */
    @JsonCreator
    public MvnGoalExecutionFinished_1_1(
            @HashId long id,
            @Nullable String originBuildInvocationId,
            @Nullable Long originExecutionTime,
            MvnGoalExecutionOutcome_1 outcome,
            @Nullable MvnGoalExecutionCachingDisabledReasonCategory_1 cachingDisabledReasonCategory,
            @Nullable String nonCacheableReason,
            @Nullable @HashId Long failureId
    ) {
        super(id, originBuildInvocationId, outcome, cachingDisabledReasonCategory, nonCacheableReason, failureId);
        this.originExecutionTime = originExecutionTime;
    }

    @Override
    public String toString() {
        // The new field is printed first, followed by the inherited fields in the parent's order.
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
