/*
 * Extends the _1_1 event with storeEnabled, a nullable Boolean that is the last constructor
 * parameter, and passes the other seven values on in the parent's order. Equality needs the exact
 * class and all parent fields to match before storeEnabled is compared. The hash folds the parent
 * hash together with storeEnabled.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.maven.goal.MvnGoalExecutionCachingDisabledReasonCategory_1;
import com.torronix.scan.eventmodel.maven.goal.MvnGoalExecutionOutcome_1;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

/**
 * Adds storeEnabled to the 1_1 event; id and failureId stay hash ids as in its parent.
 */
@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.15")
public class MvnGoalExecutionFinished_1_2 extends MvnGoalExecutionFinished_1_1 {
    /**
     * Boxed, so it has three states: true, false or null; Objects.equals makes null equal only to
     * null.
     */
    public final Boolean storeEnabled;

    @JsonCreator
    public MvnGoalExecutionFinished_1_2(
        @HashId long id,
        String originBuildInvocationId,
        Long originExecutionTime,
        MvnGoalExecutionOutcome_1 outcome,
        MvnGoalExecutionCachingDisabledReasonCategory_1 cachingDisabledReasonCategory,
        String nonCacheableReason,
        @HashId Long failureId,
        Boolean storeEnabled) {
        super(id, originBuildInvocationId, originExecutionTime, outcome, cachingDisabledReasonCategory, nonCacheableReason,
            failureId);
        this.storeEnabled = storeEnabled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        MvnGoalExecutionFinished_1_2 that = (MvnGoalExecutionFinished_1_2) o;
        return Objects.equals(storeEnabled, that.storeEnabled);
    }

    @Override
    public int hashCode() {
        // Boolean.TRUE hashes to 1231, so a super hash of 5 gives 31*(31+5)+1231 = 2347; a null
        // storeEnabled adds 0 in its place.
        return Objects.hash(super.hashCode(), storeEnabled);
    }

    @Override
    public String toString() {
        // All eight fields are written by hand with the new field first; the blank line inside the
        // concatenation adds nothing to the output.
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
