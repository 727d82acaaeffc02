/*
 * Immutable event payload holding a goal execution id, an id, a required byte array cache key and
 * an archive size, the same four fields as the store-started events.
 */
package com.torronix.scan.eventmodel;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Arrays;

@MavenVersion
@MavenExtensionVersion
public class MvnBuildCacheUnpackStarted_1_0 implements EventData {
    public final long goalExecutionId;
    public final long id;
    public final byte[] cacheKey;
    /**
     * Unlike archiveEntryCount in the unpack-finished event, this value is a primitive and always
     * set.
     */
    public final long archiveSize;

    @JsonCreator
    public MvnBuildCacheUnpackStarted_1_0(@HashId long goalExecutionId, @HashId long id, byte[] cacheKey, long archiveSize) {
        this.goalExecutionId = goalExecutionId;
        this.id = id;
        this.cacheKey = Preconditions.checkNotNull(cacheKey);
        this.archiveSize = archiveSize;
    }

    @Override
    public String toString() {
        return "MvnBuildCacheUnpackStarted_1_0{" +
            "goalExecutionId=" + goalExecutionId +
            ", id=" + id +
            ", cacheKey=" + Arrays.toString(cacheKey) +
            ", archiveSize=" + archiveSize +
            '}';
    }
}
