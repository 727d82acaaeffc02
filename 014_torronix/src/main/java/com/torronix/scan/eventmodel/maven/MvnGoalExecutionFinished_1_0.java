/*
 * Records a finished goal execution: its hash id, an optional origin build invocation id, a
 * required outcome, an optional caching-disabled category and reason text, and an optional failure
 * id. The _1_1 and _1_2 subclasses call this constructor and this equals through super, so any
 * change to the field set here also changes their equality and hashing.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.maven.goal.MvnGoalExecutionCachingDisabledReasonCategory_1;
import com.torronix.scan.eventmodel.maven.goal.MvnGoalExecutionOutcome_1;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.0", until = "1.0") // next event version adds originExecutionTime
public class MvnGoalExecutionFinished_1_0 implements EventData {

    public final long id;
    public final String originBuildInvocationId;

    public final MvnGoalExecutionOutcome_1 outcome;
    public final MvnGoalExecutionCachingDisabledReasonCategory_1 cachingDisabledReasonCategory;
    public final String nonCacheableReason;
    /**
     * failureId is a boxed Long and may be null, while id is a primitive long and always has a
     * value.
     */
    public final Long failureId;

    @JsonCreator
    public MvnGoalExecutionFinished_1_0(
        @HashId long id,
        String originBuildInvocationId,
        MvnGoalExecutionOutcome_1 outcome,
        MvnGoalExecutionCachingDisabledReasonCategory_1 cachingDisabledReasonCategory,
        String nonCacheableReason,
        @HashId Long failureId
    ) {
        this.id = id;
        this.originBuildInvocationId = originBuildInvocationId;
        // outcome is the only argument checked for null; each other reference field may be null.
        this.outcome = Preconditions.checkNotNull(outcome);
        this.cachingDisabledReasonCategory = cachingDisabledReasonCategory;
        this.nonCacheableReason = nonCacheableReason;
        this.failureId = failureId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because of the getClass check, a _1_1 or _1_2 instance never equals a plain _1_0, even
        // when the shared fields match.
        if (o == null || getClass() != o.getClass()) return false;
        MvnGoalExecutionFinished_1_0 that = (MvnGoalExecutionFinished_1_0) o;
        // id is compared with ==, outcome and cachingDisabledReasonCategory by reference with ==,
        // and the nullable string and Long fields with Objects.equals, so two nulls count as
        // equal.
        return id == that.id
            && Objects.equals(originBuildInvocationId, that.originBuildInvocationId)
            && outcome == that.outcome
            && cachingDisabledReasonCategory == that.cachingDisabledReasonCategory
            && Objects.equals(nonCacheableReason, that.nonCacheableReason)
            && Objects.equals(failureId, that.failureId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, originBuildInvocationId, outcome, cachingDisabledReasonCategory, nonCacheableReason, failureId);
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
