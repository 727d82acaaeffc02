/*
 * Marks the start of unpacking a cache archive, tied to a goal execution id and an unpack id, with
 * the cache key bytes and archive size. The fields, equality and hashing match the store-started
 * event, with the key's array contents deciding equality rather than its reference.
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
public class MvnBuildCacheUnpackStarted_1_0 implements EventData {

    public final long goalExecutionId;

    public final long id;

    public final byte[] cacheKey;

    public final long archiveSize;

    @JsonCreator
    public MvnBuildCacheUnpackStarted_1_0(@HashId long goalExecutionId,
                                          @HashId long id,
                                          byte[] cacheKey,
                                          long archiveSize) {
        this.goalExecutionId = goalExecutionId;
        this.id = id;
        // The key is stored as Preconditions.copyOf returns it; equals, hashCode and toString then
        // read it through the Arrays helpers.
        this.cacheKey = Preconditions.copyOf(cacheKey);
        this.archiveSize = archiveSize;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MvnBuildCacheUnpackStarted_1_0 that = (MvnBuildCacheUnpackStarted_1_0) o;
        return goalExecutionId == that.goalExecutionId
                && id == that.id
                && archiveSize == that.archiveSize
                && Arrays.equals(cacheKey, that.cacheKey);
    }

    @Override
    public int hashCode() {
        int result = Objects.hash(goalExecutionId, id, archiveSize);
        result = 31 * result + Arrays.hashCode(cacheKey);
        return result;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the key as signed bytes, for example [1, -2], and prints null for
        // a null key.
        return "MvnBuildCacheUnpackStarted_1_0{" +
                "goalExecutionId=" + goalExecutionId +
                ", id=" + id +
                ", cacheKey=" + java.util.Arrays.toString(cacheKey) +
                ", archiveSize=" + archiveSize +
                '}';
    }
}
