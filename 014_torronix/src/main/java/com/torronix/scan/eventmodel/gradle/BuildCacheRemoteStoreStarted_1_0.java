/*
 * Immutable event record holding two hash-annotated ids, a cache key and an archive size, created
 * by Jackson through the @JsonCreator constructor. The key is the only field passed through
 * Preconditions.checkNotNull before it is stored. equals, hashCode and toString all cover the same
 * four fields.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "4.1")
@PluginVersion(since = "1.9", until = "3.15")
public class BuildCacheRemoteStoreStarted_1_0 implements EventData {

    public final long task;
    public final long id;
    public final String cacheKey;
    public final long archiveSize;

    @JsonCreator
    public BuildCacheRemoteStoreStarted_1_0(
        @HashId long task,
        @HashId long id,
        String cacheKey,
        long archiveSize
    ) {
        this.task = task;
        this.id = id;
        // The other three fields are primitives and cannot be null, so cacheKey is the only value
        // given this check.
        this.cacheKey = Preconditions.checkNotNull(cacheKey);
        this.archiveSize = archiveSize;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BuildCacheRemoteStoreStarted_1_0 that = (BuildCacheRemoteStoreStarted_1_0) o;
        // The three long fields are compared with == before the string, so most mismatches are
        // settled without a string comparison.
        return task == that.task
            && id == that.id
            && archiveSize == that.archiveSize
            && Objects.equals(cacheKey, that.cacheKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(task, id, cacheKey, archiveSize);
    }

    @Override
    public String toString() {
        return "BuildCacheRemoteStoreStarted_1_0{"
            + "task=" + task
            + ", id=" + id
            + ", cacheKey='" + cacheKey + '\''
            + ", archiveSize=" + archiveSize
            + '}';
    }
}
