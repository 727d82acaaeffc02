/*
 * Immutable event payload pairing a goal execution id and an id with a required byte array cache
 * key, the same shape as the local and remote load-started events.
 */
package com.torronix.scan.eventmodel;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Arrays;

@MavenVersion
@MavenExtensionVersion
public class MvnBuildCachePackStarted_1_0 implements EventData {
    public final long goalExecutionId;
    public final long id;
    public final byte[] cacheKey;

    @JsonCreator
    public MvnBuildCachePackStarted_1_0(@HashId long goalExecutionId, @HashId long id, byte[] cacheKey) {
        this.goalExecutionId = goalExecutionId;
        this.id = id;
        // checkNotNull is applied to the key before assignment, and its return value is what the
        // field keeps.
        this.cacheKey = Preconditions.checkNotNull(cacheKey);
    }

    @Override
    public String toString() {
        return "MvnBuildCachePackStarted_1_0{" +
            "goalExecutionId=" + goalExecutionId +
            ", id=" + id +
            ", cacheKey=" + Arrays.toString(cacheKey) +
            '}';
    }
}
