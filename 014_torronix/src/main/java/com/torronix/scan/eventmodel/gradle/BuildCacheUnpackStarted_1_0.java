/*
 * Immutable event record of two hash-annotated ids, a cache key and an archive size, matching
 * BuildCacheRemoteStoreStarted_1_0 field for field. Jackson creates it through the @JsonCreator
 * constructor, and cacheKey goes through Preconditions.checkNotNull. equals, hashCode and toString
 * each use all four fields.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "4.1")
@PluginVersion(since = "1.9", until = "3.15")
public class BuildCacheUnpackStarted_1_0 implements EventData {

    public final long task;
    public final long id;
    public final String cacheKey;
    /**
     * A primitive long with no range check, so zero or negative sizes are stored unchanged.
     */
    public final long archiveSize;

    @JsonCreator
    public BuildCacheUnpackStarted_1_0(
        @HashId long task,
        @HashId long id,
        String cacheKey,
        long archiveSize
    ) {
        this.task = task;
        this.id = id;
        this.cacheKey = Preconditions.checkNotNull(cacheKey);
        this.archiveSize = archiveSize;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The getClass comparison keeps this from equaling a BuildCacheUnpackStarted_2_0 or the
        // remote-store event that has the same values.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BuildCacheUnpackStarted_1_0 that = (BuildCacheUnpackStarted_1_0) o;
        return task == that.task
            && id == that.id
            && archiveSize == that.archiveSize
            && Objects.equals(cacheKey, that.cacheKey);
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes the three longs, and the order of the fields here is part of the
        // resulting value.
        return Objects.hash(task, id, cacheKey, archiveSize);
    }

    @Override
    public String toString() {
        return "BuildCacheUnpackStarted_1_0{"
            + "task=" + task
            + ", id=" + id
            + ", cacheKey='" + cacheKey + '\''
            + ", archiveSize=" + archiveSize
            + '}';
    }
}
