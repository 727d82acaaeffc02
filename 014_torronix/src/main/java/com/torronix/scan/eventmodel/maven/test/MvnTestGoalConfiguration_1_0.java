/*
 * Event data recording the test settings of one goal execution: its id, a fork count and whether
 * forks are reused. Jackson builds it through the annotated constructor, which stores the values
 * unchecked, so any int, including zero or a negative number, is accepted as forkCount. equals and
 * hashCode compare all three fields.
 */
package com.torronix.scan.eventmodel.maven.test;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.maven.MavenExtensionVersion;
import com.torronix.scan.eventmodel.maven.MavenVersion;

import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.18")
public class MvnTestGoalConfiguration_1_0 implements EventData {
    public final long goalExecutionId;
    public final int forkCount;
    public final boolean reuseForks;

    @JsonCreator
    public MvnTestGoalConfiguration_1_0(@HashId long goalExecutionId, int forkCount, boolean reuseForks) {
        this.goalExecutionId = goalExecutionId;
        this.forkCount = forkCount;
        this.reuseForks = reuseForks;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MvnTestGoalConfiguration_1_0 that = (MvnTestGoalConfiguration_1_0) o;
        return goalExecutionId == that.goalExecutionId && forkCount == that.forkCount && reuseForks == that.reuseForks;
    }

    @Override
    public int hashCode() {
        // Objects.hash over the boxed values, covering the same three fields that equals compares.
        return Objects.hash(goalExecutionId, forkCount, reuseForks);
    }

    @Override
    public String toString() {
        return "MvnTestGoalConfiguration_1_0{" +
            "goalExecutionId=" + goalExecutionId +
            ", forkCount=" + forkCount +
            ", reuseForks=" + reuseForks +
            '}';
    }
}
