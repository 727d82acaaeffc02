/*
 * Single-field immutable event keyed by a goal-execution id, the same field name used by the
 * MvnGoalInputsFingerprintingFinished events.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

/**
 * Track that some goal is being fingerprinted.
 */
@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.0")
public class MvnGoalInputsFingerprintingStarted_1_0 implements EventData {

    public final long goalExecutionId;

    /**
     * Marks the constructor Jackson uses to build the event from JSON.
     */
    @JsonCreator
    public MvnGoalInputsFingerprintingStarted_1_0(
        @HashId long goalExecutionId
    ) {
        this.goalExecutionId = goalExecutionId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        MvnGoalInputsFingerprintingStarted_1_0 that = (MvnGoalInputsFingerprintingStarted_1_0) o;
        return goalExecutionId == that.goalExecutionId;
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes the long and returns 31 plus Long.hashCode. For goalExecutionId 5
        // that is 31 + 5 = 36.
        return Objects.hash(goalExecutionId);
    }

    @Override
    public String toString() {
        return "MvnGoalInputsFingerprintingStarted_1_0{" +
            "goalExecutionId=" + goalExecutionId +
            '}';
    }

}
