/*
 * Adds a nullable storeEnabled flag on top of MvnGoalExecutionFinished_1_1, making the third level
 * of the goal-execution-finished chain. Its constructor keeps the parent's parameter order and
 * appends storeEnabled last. It forwards the first seven values to super, which in turn forwards
 * six to the base class, and then stores the flag.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.annotations.Nullable;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.maven.goal.MvnGoalExecutionCachingDisabledReasonCategory_1;
import com.torronix.scan.eventmodel.maven.goal.MvnGoalExecutionOutcome_1;

@MavenVersion
@MavenExtensionVersion
public class MvnGoalExecutionFinished_1_2 extends MvnGoalExecutionFinished_1_1 {

    /**
     * Final, unlike the inherited originExecutionTime, cachingDisabledReasonCategory and
     * nonCacheableReason, which stay reassignable.
     */
    @Nullable
    public final Boolean storeEnabled;

    @JsonCreator
    public MvnGoalExecutionFinished_1_2(
        @HashId long id,
        @Nullable String originBuildInvocationId,
        @Nullable Long originExecutionTime,
        MvnGoalExecutionOutcome_1 outcome,
        @Nullable MvnGoalExecutionCachingDisabledReasonCategory_1 cachingDisabledReasonCategory,
        @Nullable String nonCacheableReason,
        @HashId @Nullable Long failureId,
        @Nullable Boolean storeEnabled
    ) {
        super(id, originBuildInvocationId, originExecutionTime, outcome, cachingDisabledReasonCategory, nonCacheableReason, failureId);
        this.storeEnabled = storeEnabled;
    }

    @Override
    public String toString() {
        // Fields print newest first: storeEnabled, then originExecutionTime, then the base fields
        // in their declared order.
        return "MvnGoalExecutionFinished_1_2{" +
            "storeEnabled=" + storeEnabled +
            ", originExecutionTime=" + originExecutionTime +
            ", id=" + id +
            ", originBuildInvocationId='" + originBuildInvocationId + '\'' +
            ", outcome=" + outcome +
            ", cachingDisabledReasonCategory=" + cachingDisabledReasonCategory +
            ", nonCacheableReason='" + nonCacheableReason + '\'' +
            ", failureId=" + failureId +
            '}';
    }
}
