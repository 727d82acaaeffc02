/*
 * Marks the start of a local build cache store attempt with the work unit's @HashId id, the
 * attempt's @HashId id, the cache key and the archive size to store. Only the cache key is
 * checked, through Preconditions.checkNotNull. archiveSize is a primitive long, so it is never
 * absent, but zero or negative sizes are stored as given.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "8.6")
@PluginVersion(since = "3.17")
public class BuildCacheLocalStoreStarted_1_0 implements EventData {

    /**
     * The id of the work unit.
     */
    public final long workId;
    /**
     * The id uniquely identifies a work unit storing attempt.
     */
    public final long id;
    /**
     * The cache key associated with the work unit storing attempt.
     */
    public final String cacheKey;
    /**
     * The size of the archive to store.
     */
    public final long archiveSize;

    @JsonCreator
    public BuildCacheLocalStoreStarted_1_0(@HashId long workId, @HashId long id, String cacheKey, long archiveSize) {
        this.workId = workId;
        this.id = id;
        this.cacheKey = Preconditions.checkNotNull(cacheKey);
        this.archiveSize = archiveSize;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BuildCacheLocalStoreStarted_1_0 that = (BuildCacheLocalStoreStarted_1_0) o;
        // archiveSize is compared before cacheKey here, unlike in the constructor and hashCode.
        // The order only affects which comparison ends the check first, not the result, because
        // all four fields must match.
        return workId == that.workId &&
            id == that.id &&
            archiveSize == that.archiveSize &&
            Objects.equals(cacheKey, that.cacheKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(workId, id, cacheKey, archiveSize);
    }

    @Override
    public String toString() {
        return "BuildCacheLocalStoreStarted_1_0{" +
            "workId=" + workId +
            ", id=" + id +
            ", cacheKey='" + cacheKey + '\'' +
            ", archiveSize=" + archiveSize +
            '}';
    }
}
