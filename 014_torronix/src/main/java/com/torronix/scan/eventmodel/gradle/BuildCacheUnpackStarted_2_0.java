/*
 * Immutable event record matching BuildCacheUnpackStarted_1_0, except that the first id is workId
 * rather than task. Jackson builds it through the @JsonCreator constructor, and cacheKey is the
 * only field passed through Preconditions.checkNotNull. equals, hashCode and toString use all four
 * fields.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "5.0")
@PluginVersion(since = "3.16")
public class BuildCacheUnpackStarted_2_0 implements EventData {

    public final long workId;
    public final long id;
    public final String cacheKey;
    public final long archiveSize;

    @JsonCreator
    public BuildCacheUnpackStarted_2_0(
        @HashId long workId,
        @HashId long id,
        String cacheKey,
        long archiveSize
    ) {
        this.workId = workId;
        // id and workId are separate longs, so swapping them produces an object that is not equal
        // under equals.
        this.id = id;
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
        BuildCacheUnpackStarted_2_0 that = (BuildCacheUnpackStarted_2_0) o;
        // The primitive fields are compared with == first and cacheKey last, so the string
        // comparison runs only when every number matches.
        return workId == that.workId
            && id == that.id
            && archiveSize == that.archiveSize
            && Objects.equals(cacheKey, that.cacheKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(workId, id, cacheKey, archiveSize);
    }

    @Override
    public String toString() {
        return "BuildCacheUnpackStarted_2_0{"
            + "workId=" + workId
            + ", id=" + id
            + ", cacheKey='" + cacheKey + '\''
            + ", archiveSize=" + archiveSize
            + '}';
    }
}
