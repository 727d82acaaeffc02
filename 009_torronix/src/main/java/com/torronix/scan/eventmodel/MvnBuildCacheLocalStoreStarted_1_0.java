/*
 * Immutable event payload holding a goal execution id, an id, a required byte array cache key and
 * a primitive archive size, set once by the Jackson constructor.
 */
package com.torronix.scan.eventmodel;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Arrays;

@MavenVersion
@MavenExtensionVersion
public class MvnBuildCacheLocalStoreStarted_1_0 implements EventData {
    public final long goalExecutionId;
    public final long id;
    public final byte[] cacheKey;
    /**
     * A primitive long here, whereas the finished events hold archiveSize as a nullable Long.
     */
    public final long archiveSize;

    @JsonCreator
    public MvnBuildCacheLocalStoreStarted_1_0(@HashId long goalExecutionId, @HashId long id, byte[] cacheKey, long archiveSize) {
        this.goalExecutionId = goalExecutionId;
        this.id = id;
        // Preconditions.checkNotNull guards only the key; the other fields are primitives.
        this.cacheKey = Preconditions.checkNotNull(cacheKey);
        this.archiveSize = archiveSize;
    }

    @Override
    public String toString() {
        return "MvnBuildCacheLocalStoreStarted_1_0{" +
            "goalExecutionId=" + goalExecutionId +
            ", id=" + id +
            ", cacheKey=" + Arrays.toString(cacheKey) +
            ", archiveSize=" + archiveSize +
            '}';
    }
}
