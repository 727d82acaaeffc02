/*
 * Records the start of a remote cache load, linking a goal execution id and a load id with the raw
 * cache key bytes. Because the key is an array, equals, hashCode and toString use the
 * java.util.Arrays helpers, so the array contents decide the result and the array reference does
 * not.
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
public class MvnBuildCacheRemoteLoadStarted_1_0 implements EventData {

    public final long goalExecutionId;

    public final long id;

    public final byte[] cacheKey;

    @JsonCreator
    public MvnBuildCacheRemoteLoadStarted_1_0(@HashId long goalExecutionId,
                                              @HashId long id,
                                              byte[] cacheKey) {
        this.goalExecutionId = goalExecutionId;
        this.id = id;
        this.cacheKey = Preconditions.copyOf(cacheKey);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MvnBuildCacheRemoteLoadStarted_1_0 that = (MvnBuildCacheRemoteLoadStarted_1_0) o;
        return goalExecutionId == that.goalExecutionId
                && id == that.id
                && Arrays.equals(cacheKey, that.cacheKey);
    }

    @Override
    public int hashCode() {
        int result = Objects.hash(goalExecutionId, id);
        // Folds the key contents into the hash of the two ids. Arrays.hashCode gives 0 for a null
        // array and 1 for an empty one, so if the ids hash to h, a null key yields 31*h and an
        // empty key yields 31*h+1.
        result = 31 * result + Arrays.hashCode(cacheKey);
        return result;
    }

    @Override
    public String toString() {
        return "MvnBuildCacheRemoteLoadStarted_1_0{" +
                "goalExecutionId=" + goalExecutionId +
                ", id=" + id +
                ", cacheKey=" + java.util.Arrays.toString(cacheKey) +
                '}';
    }
}
