/*
 * Immutable event payload tying a goal execution id and an id to a required byte array cache key.
 */
package com.torronix.scan.eventmodel;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Arrays;

@MavenVersion
@MavenExtensionVersion
public class MvnBuildCacheLocalLoadStarted_1_0 implements EventData {
    public final long goalExecutionId;
    public final long id;
    public final byte[] cacheKey;

    @JsonCreator
    public MvnBuildCacheLocalLoadStarted_1_0(@HashId long goalExecutionId, @HashId long id, byte[] cacheKey) {
        this.goalExecutionId = goalExecutionId;
        this.id = id;
        // Only the array reference passes through Preconditions.checkNotNull; the longs are
        // primitives and need no check.
        this.cacheKey = Preconditions.checkNotNull(cacheKey);
    }

    @Override
    public String toString() {
        // Arrays.toString prints each byte value, for example [3, -1], instead of an array
        // identity string.
        return "MvnBuildCacheLocalLoadStarted_1_0{" +
            "goalExecutionId=" + goalExecutionId +
            ", id=" + id +
            ", cacheKey=" + Arrays.toString(cacheKey) +
            '}';
    }
}
