/*
 * Marks the start of unpacking a build-cache entry for one goal execution: its own @HashId id, the
 * goal execution's @HashId id, the cache key bytes and the archive size. All four fields are final
 * and assigned once by the Jackson creator.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;

import java.util.Arrays;

@MavenVersion
@MavenExtensionVersion
public class MvnBuildCacheUnpackStarted_1_0 implements EventData {

    public final long goalExecutionId;
    public final long id;
    public final byte[] cacheKey;
    public final long archiveSize;

    @JsonCreator
    public MvnBuildCacheUnpackStarted_1_0(@HashId long goalExecutionId, @HashId long id, byte[] cacheKey, long archiveSize) {
        this.goalExecutionId = goalExecutionId;
        this.id = id;
        // checkNotNull rejects a null key; the three long values are primitives and are stored
        // unchecked.
        this.cacheKey = Preconditions.checkNotNull(cacheKey);
        this.archiveSize = archiveSize;
    }

    @Override
    public String toString() {
        // Arrays.toString lists key bytes, e.g. [4, 2], instead of an identity hash.
        return "MvnBuildCacheUnpackStarted_1_0{" +
                "goalExecutionId=" + goalExecutionId +
                ", id=" + id +
                ", cacheKey=" + Arrays.toString(cacheKey) +
                ", archiveSize=" + archiveSize +
                '}';
    }
}
