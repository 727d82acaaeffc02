/*
 * Holds the opening values of a local cache load: a goal execution id, the load id and a cacheKey
 * byte array. Arrays use identity for equals and hashCode, so this class compares, hashes and
 * prints the key through java.util.Arrays. That way, two events with the same key bytes compare as
 * equal.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Arrays;
import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.1")
public class MvnBuildCacheLocalLoadStarted_1_0 implements EventData {
    public final long goalExecutionId;
    public final long id;
    public final byte[] cacheKey;

    @JsonCreator
    public MvnBuildCacheLocalLoadStarted_1_0(
        @HashId long goalExecutionId,
        @HashId long id,
        byte[] cacheKey
    ) {
        this.goalExecutionId = goalExecutionId;
        this.id = id;
        // The field holds whatever Preconditions.copyOfBytes(cacheKey) returns rather than being
        // assigned directly, and every later read uses that returned array.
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
        MvnBuildCacheLocalLoadStarted_1_0 that = (MvnBuildCacheLocalLoadStarted_1_0) o;
        // Arrays.equals checks the length and then each byte, where a plain == on the arrays would
        // compare only references.
        return goalExecutionId == that.goalExecutionId && id == that.id && Arrays.equals(cacheKey, that.cacheKey);
    }

    @Override
    public int hashCode() {
        // The ids are hashed with Objects.hash and the key by content, then the two are combined.
        // For example, ids 1 and 2 give 31*(31+1)+2 = 994, the key {5} hashes to 36, and the
        // result is 31*994+36 = 30850.
        return 31 * Objects.hash(goalExecutionId, id) + Arrays.hashCode(cacheKey);
    }

    @Override
    public String toString() {
        return "MvnBuildCacheLocalLoadStarted_1_0{" +
                "goalExecutionId=" + goalExecutionId +
                ", id=" + id +
                ", cacheKey=" + Arrays.toString(cacheKey) +
                '}';
    }
}
