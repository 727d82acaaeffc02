/*
 * Immutable event that reports the end of input fingerprinting for one goal execution as a
 * goal-execution id, a MvnGoalInputsFingerprintingResult_1_0 result and an optional failure id.
 * Unlike the 1.x events, it extends no earlier version: it implements EventData directly and holds
 * its outcome in one nested result object. equals, hashCode and toString cover all three fields.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.maven.goalinputs.MvnGoalInputsFingerprintingResult_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.17")
public class MvnGoalInputsFingerprintingFinished_2_0 implements EventData {

    public final long goalExecutionId;
    public final MvnGoalInputsFingerprintingResult_1_0 result;
    /**
     * The boxed Long lets this value be absent. Neither it nor result is checked in the
     * constructor, so either may be null, and equals and hashCode go through Objects, which
     * accepts null.
     */
    public final Long failureId;

    @JsonCreator
    public MvnGoalInputsFingerprintingFinished_2_0(
        @HashId long goalExecutionId,
        MvnGoalInputsFingerprintingResult_1_0 result,
        @HashId Long failureId
    ) {
        this.goalExecutionId = goalExecutionId;
        this.result = result;
        this.failureId = failureId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        MvnGoalInputsFingerprintingFinished_2_0 that = (MvnGoalInputsFingerprintingFinished_2_0) o;
        return goalExecutionId == that.goalExecutionId &&
            Objects.equals(result, that.result) &&
            Objects.equals(failureId, that.failureId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(goalExecutionId, result, failureId);
    }

    @Override
    public String toString() {
        return "MvnGoalInputsFingerprintingFinished_2_0{" +
            "goalExecutionId=" + goalExecutionId +
            ", result=" + result +
            ", failureId=" + failureId +
            '}';
    }

}
