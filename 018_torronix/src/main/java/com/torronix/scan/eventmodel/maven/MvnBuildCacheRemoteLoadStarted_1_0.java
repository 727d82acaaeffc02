/*
 * Marks the start of a remote build-cache load for one goal execution, carrying its own @HashId
 * id, the goal execution's @HashId id and the cache key bytes. Each field is final and assigned
 * once through the Jackson creator constructor.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;

import java.util.Arrays;

@MavenVersion
@MavenExtensionVersion
public class MvnBuildCacheRemoteLoadStarted_1_0 implements EventData {

    public final long goalExecutionId;
    public final long id;
    public final byte[] cacheKey;

    @JsonCreator
    public MvnBuildCacheRemoteLoadStarted_1_0(@HashId long goalExecutionId, @HashId long id, byte[] cacheKey) {
        this.goalExecutionId = goalExecutionId;
        this.id = id;
        // A null cache key is refused here; the ids are primitives and cannot be null.
        this.cacheKey = Preconditions.checkNotNull(cacheKey);
    }

    @Override
    public String toString() {
        // Arrays.toString shows the key bytes, e.g. [7, 8], not the array's type and hash.
        return "MvnBuildCacheRemoteLoadStarted_1_0{" +
                "goalExecutionId=" + goalExecutionId +
                ", id=" + id +
                ", cacheKey=" + Arrays.toString(cacheKey) +
                '}';
    }
}
