/*
 * Reports how one goal execution ended. It holds a @HashId id and a required outcome, plus
 * optional values: an origin build invocation id, a caching-disabled category, a free-text
 * non-cacheable reason and a @HashId failure id. Only outcome is checked; every other value is
 * stored as given.
 */
package com.torronix.scan.eventmodel;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.maven.goal.MvnGoalExecutionCachingDisabledReasonCategory_1;
import com.torronix.scan.eventmodel.maven.goal.MvnGoalExecutionOutcome_1;

import static com.torronix.enterprise.java.Preconditions.checkNotNull;

@MavenVersion
@MavenExtensionVersion
public class MvnGoalExecutionFinished_1_0 implements EventData {

    public final long id;
    @Nullable
    public final String originBuildInvocationId;
    public final MvnGoalExecutionOutcome_1 outcome;
    /**
     * Unlike the other fields, cachingDisabledReasonCategory and nonCacheableReason are not final,
     * so they can be reassigned after construction.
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
            @Nullable @HashId Long failureId
    ) {
        this.id = id;
        this.originBuildInvocationId = originBuildInvocationId;
        // checkNotNull guards outcome, the one reference the constructor requires; every @Nullable
        // value may be null.
        this.outcome = checkNotNull(outcome);
        this.cachingDisabledReasonCategory = cachingDisabledReasonCategory;
        this.nonCacheableReason = nonCacheableReason;
        this.failureId = failureId;
    }

    @Override
    public String toString() {
        // String fields are wrapped in quotes even when they are null, so a missing reason prints
        // as nonCacheableReason='null'.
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
