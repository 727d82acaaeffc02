/*
 * Immutable event payload carrying a goal execution id, an id, a byte array cache key and an
 * archive size, with the key the only value checked for null.
 */
package com.torronix.scan.eventmodel;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Arrays;

@MavenVersion
@MavenExtensionVersion
public class MvnBuildCacheRemoteStoreStarted_1_0 implements EventData {
    public final long goalExecutionId;
    public final long id;
    public final byte[] cacheKey;
    /**
     * Primitive, so it cannot be null.
     */
    public final long archiveSize;

    @JsonCreator
    public MvnBuildCacheRemoteStoreStarted_1_0(@HashId long goalExecutionId, @HashId long id, byte[] cacheKey, long archiveSize) {
        this.goalExecutionId = goalExecutionId;
        this.id = id;
        // Preconditions.checkNotNull runs before archiveSize is assigned, so if it throws the
        // object is never built.
        this.cacheKey = Preconditions.checkNotNull(cacheKey);
        this.archiveSize = archiveSize;
    }

    @Override
    public String toString() {
        return "MvnBuildCacheRemoteStoreStarted_1_0{" +
            "goalExecutionId=" + goalExecutionId +
            ", id=" + id +
            ", cacheKey=" + Arrays.toString(cacheKey) +
            ", archiveSize=" + archiveSize +
            '}';
    }
}
