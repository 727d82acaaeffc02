/*
 * Later form of the fingerprinting-finished event for a goal execution, carrying a nullable result
 * object and a nullable failure identifier. It does not extend the 1.x classes; it implements
 * EventData directly. It defines value equality and a matching hashCode over all three fields.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.annotation.Nullable;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.maven.goalinputs.MvnGoalInputsFingerprintingResult_1_0;

import java.util.Objects;

@MavenVersion
@MavenExtensionVersion
public class MvnGoalInputsFingerprintingFinished_2_0 implements EventData {

    public final long goalExecutionId;
    @Nullable
    public final MvnGoalInputsFingerprintingResult_1_0 result;
    @Nullable
    public final Long failureId;

    @JsonCreator
    public MvnGoalInputsFingerprintingFinished_2_0(
        @HashId long goalExecutionId,
        @Nullable MvnGoalInputsFingerprintingResult_1_0 result,
        @Nullable @HashId Long failureId
    ) {
        this.goalExecutionId = goalExecutionId;
        this.result = result;
        // failureId is a boxed Long so that its absence can be null; the constructor accepts any
        // combination of result and failureId, including both null.
        this.failureId = failureId;
    }

    @Override
    public String toString() {
        return "MvnGoalInputsFingerprintingFinished_2_0{" +
            "goalExecutionId=" + goalExecutionId +
            ", result=" + result +
            ", failureId=" + failureId +
            '}';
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
        // goalExecutionId is a primitive compared with ==, while the nullable fields use
        // Objects.equals, which treats two nulls as equal.
        return goalExecutionId == that.goalExecutionId &&
            Objects.equals(result, that.result) &&
            Objects.equals(failureId, that.failureId);
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes goalExecutionId and accepts null result or failureId, so equal
        // instances produce the same hash.
        return Objects.hash(goalExecutionId, result, failureId);
    }
}
