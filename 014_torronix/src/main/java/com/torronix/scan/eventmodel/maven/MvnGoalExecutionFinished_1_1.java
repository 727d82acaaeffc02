/*
 * Extends the finished-goal event with originExecutionTime, a nullable Long. It comes third in the
 * constructor, between originBuildInvocationId and outcome, and the parent receives its six values
 * in its own order. Equality and hashing add the new field on top of the parent's result.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.maven.goal.MvnGoalExecutionCachingDisabledReasonCategory_1;
import com.torronix.scan.eventmodel.maven.goal.MvnGoalExecutionOutcome_1;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.1", until = "1.14")
public class MvnGoalExecutionFinished_1_1 extends MvnGoalExecutionFinished_1_0 {
    public final Long originExecutionTime;

    @JsonCreator
    public MvnGoalExecutionFinished_1_1(
        @HashId long id,
        String originBuildInvocationId,
        Long originExecutionTime,
        MvnGoalExecutionOutcome_1 outcome,
        MvnGoalExecutionCachingDisabledReasonCategory_1 cachingDisabledReasonCategory,
        String nonCacheableReason,
        @HashId Long failureId) {
        super(id, originBuildInvocationId, outcome, cachingDisabledReasonCategory, nonCacheableReason, failureId);
        this.originExecutionTime = originExecutionTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // super.equals repeats the class check and compares all six parent fields, so the cast
        // below is reached only when getClass matched.
        if (!super.equals(o)) return false;
        MvnGoalExecutionFinished_1_1 that = (MvnGoalExecutionFinished_1_1) o;
        return Objects.equals(originExecutionTime, that.originExecutionTime);
    }

    @Override
    public int hashCode() {
        // The parent hash becomes one element: Objects.hash(a, b) is 31*(31+a)+b, so a super hash
        // of 7 with a null originExecutionTime gives 31*(31+7)+0 = 1178.
        return Objects.hash(super.hashCode(), originExecutionTime);
    }

    @Override
    public String toString() {
        // Every field is written out here instead of calling super.toString, so a field added to
        // the parent must also be added to this string.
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
