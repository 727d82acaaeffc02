/*
 * Ties a goal execution id to a hash byte array, and neither value is checked. The array is
 * compared with Arrays.equals and mixed into the hash with Arrays.hashCode, so equal contents give
 * equal instances and equal hashes.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Arrays;
import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.0", until = "1.0")
public class MvnGoalInputsFingerprintingFinished_1_0 implements EventData {

    public final long goalExecutionId;
    public final byte[] hash;

    @JsonCreator
    public MvnGoalInputsFingerprintingFinished_1_0(
        @HashId long goalExecutionId,
        byte[] hash
    ) {
        this.goalExecutionId = goalExecutionId;
        this.hash = hash;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MvnGoalInputsFingerprintingFinished_1_0 that = (MvnGoalInputsFingerprintingFinished_1_0) o;
        return goalExecutionId == that.goalExecutionId
            && Arrays.equals(hash, that.hash);
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes the long: an id of 5 hashes to 31+5 = 36, and a null hash array then
        // gives 36*31+0 = 1116.
        int result = Objects.hash(goalExecutionId);
        result = 31 * result + Arrays.hashCode(hash);
        return result;
    }

    @Override
    public String toString() {
        return "MvnGoalInputsFingerprintingFinished_1_0{" +
            "goalExecutionId=" + goalExecutionId +
            ", hash=" + Arrays.toString(hash) +
            '}';
    }
}
