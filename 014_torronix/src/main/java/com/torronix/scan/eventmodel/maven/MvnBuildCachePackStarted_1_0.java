/*
 * Holds the opening values of a build cache packing step: a goal execution id, the step's id and a
 * cacheKey byte array. The key goes through Preconditions.copyOfBytes when stored and is then
 * compared, hashed and printed by content through java.util.Arrays.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Arrays;
import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.0")
public class MvnBuildCachePackStarted_1_0 implements EventData {
    public final long goalExecutionId;

    public final long id;
    public final byte[] cacheKey;

    @JsonCreator
    public MvnBuildCachePackStarted_1_0(
        @HashId long goalExecutionId,
        @HashId long id,
        byte[] cacheKey
    ) {
        this.goalExecutionId = goalExecutionId;
        this.id = id;
        // The field holds what Preconditions.copyOfBytes returns, not the caller's reference as
        // passed.
        this.cacheKey = Preconditions.copyOfBytes(cacheKey);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MvnBuildCachePackStarted_1_0 that = (MvnBuildCachePackStarted_1_0) o;
        // Arrays.equals makes two events with equal key bytes match even when they hold distinct
        // arrays.
        return goalExecutionId == that.goalExecutionId && id == that.id && Arrays.equals(cacheKey, that.cacheKey);
    }

    @Override
    public int hashCode() {
        // For example, ids 3 and 4 give 31*(31+3)+4 = 1058, the key {1, 2} hashes to 31*(31+1)+2 =
        // 994, and the result is 31*1058+994 = 33792.
        return 31 * Objects.hash(goalExecutionId, id) + Arrays.hashCode(cacheKey);
    }

    @Override
    public String toString() {
        // Arrays.toString shows the key's bytes rather than an identity string.
        return "MvnBuildCachePackStarted_1_0{" +
                "goalExecutionId=" + goalExecutionId +
                ", id=" + id +
                ", cacheKey=" + Arrays.toString(cacheKey) +
                '}';
    }
}
