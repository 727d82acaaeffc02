/*
 * Event payload for the end of a Maven goal execution: a primitive id, a required outcome, and a
 * nullable origin build invocation id, caching-disabled category, non-cacheable reason and failure
 * id. The constructor passes outcome through Defensive.notNull and stores the rest as given.
 * MvnGoalExecutionFinished_1_1 extends this class and MvnGoalExecutionFinished_1_2 extends that
 * one. Each adds one field and reaches this constructor through super calls.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.annotations.Nullable;
import com.torronix.enterprise.util.Defensive;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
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
     * Unlike most fields here, this one is not final, so code holding an instance can reassign it
     * after construction; the same holds for nonCacheableReason.
     */
    @Nullable
    public MvnGoalExecutionCachingDisabledReasonCategory_1 cachingDisabledReasonCategory;

    @Nullable
    public String nonCacheableReason;

    @Nullable
    public final Long failureId;

    @JsonCreator
    public MvnGoalExecutionFinished_1_0(
        @HashId long id,
        @Nullable String originBuildInvocationId,
        MvnGoalExecutionOutcome_1 outcome,
        @Nullable MvnGoalExecutionCachingDisabledReasonCategory_1 cachingDisabledReasonCategory,
        @Nullable String nonCacheableReason,
        @HashId @Nullable Long failureId
    ) {
        this.id = id;
        this.originBuildInvocationId = originBuildInvocationId;
        this.outcome = Defensive.notNull(outcome);
        this.cachingDisabledReasonCategory = cachingDisabledReasonCategory;
        this.nonCacheableReason = nonCacheableReason;
        this.failureId = failureId;
    }

    @Override
    public String toString() {
        // String fields are quoted, so a null origin id prints as originBuildInvocationId='null'.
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
