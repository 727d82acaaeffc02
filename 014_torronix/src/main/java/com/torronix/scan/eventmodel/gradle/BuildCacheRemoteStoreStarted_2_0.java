/*
 * Immutable event record with the same shape as BuildCacheRemoteStoreStarted_1_0, except that its
 * first id is named workId instead of task. Jackson builds it through the @JsonCreator
 * constructor, and cacheKey goes through Preconditions.checkNotNull. equals, hashCode and toString
 * cover all four fields.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "5.0")
@PluginVersion(since = "3.16")
public class BuildCacheRemoteStoreStarted_2_0 implements EventData {

    public final long workId;
    public final long id;
    public final String cacheKey;
    public final long archiveSize;

    @JsonCreator
    public BuildCacheRemoteStoreStarted_2_0(
        @HashId long workId,
        @HashId long id,
        String cacheKey,
        long archiveSize
    ) {
        this.workId = workId;
        this.id = id;
        this.cacheKey = Preconditions.checkNotNull(cacheKey);
        this.archiveSize = archiveSize;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Class identity is required, so a 2_0 and a 1_0 built from identical numbers and the same
        // key are never equal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BuildCacheRemoteStoreStarted_2_0 that = (BuildCacheRemoteStoreStarted_2_0) o;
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
        // cacheKey is wrapped in single quotes, which keeps leading or trailing spaces visible in
        // the output.
        return "BuildCacheRemoteStoreStarted_2_0{"
            + "workId=" + workId
            + ", id=" + id
            + ", cacheKey='" + cacheKey + '\''
            + ", archiveSize=" + archiveSize
            + '}';
    }
}
