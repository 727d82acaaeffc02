/*
 * Records the start of a remote cache store with the goal execution id, store id, cache key bytes
 * and archive size. The three primitive fields are compared with == and hashed through
 * Objects.hash. The byte array goes through Arrays.equals and Arrays.hashCode, so two events with
 * equal key contents match even when they hold different arrays.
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
public class MvnBuildCacheRemoteStoreStarted_1_0 implements EventData {

    public final long goalExecutionId;

    public final long id;

    public final byte[] cacheKey;

    /**
     * A primitive long, so unlike the nullable archiveSize of the load-finished event it cannot be
     * absent.
     */
    public final long archiveSize;

    @JsonCreator
    public MvnBuildCacheRemoteStoreStarted_1_0(@HashId long goalExecutionId,
                                               @HashId long id,
                                               byte[] cacheKey,
                                               long archiveSize) {
        this.goalExecutionId = goalExecutionId;
        this.id = id;
        this.cacheKey = Preconditions.copyOf(cacheKey);
        this.archiveSize = archiveSize;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MvnBuildCacheRemoteStoreStarted_1_0 that = (MvnBuildCacheRemoteStoreStarted_1_0) o;
        return goalExecutionId == that.goalExecutionId
                && id == that.id
                && archiveSize == that.archiveSize
                && Arrays.equals(cacheKey, that.cacheKey);
    }

    @Override
    public int hashCode() {
        int result = Objects.hash(goalExecutionId, id, archiveSize);
        // Example of the fold: if the three longs hash to h and the key is the one-byte array {5},
        // Arrays.hashCode gives 31+5 = 36, so the result is 31*h + 36.
        result = 31 * result + Arrays.hashCode(cacheKey);
        return result;
    }

    @Override
    public String toString() {
        return "MvnBuildCacheRemoteStoreStarted_1_0{" +
                "goalExecutionId=" + goalExecutionId +
                ", id=" + id +
                ", cacheKey=" + java.util.Arrays.toString(cacheKey) +
                ", archiveSize=" + archiveSize +
                '}';
    }
}
