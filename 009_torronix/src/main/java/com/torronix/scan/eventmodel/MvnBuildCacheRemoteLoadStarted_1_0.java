/*
 * Immutable event payload binding a goal execution id and an id to a byte array cache key; both
 * longs carry @HashId in the constructor.
 */
package com.torronix.scan.eventmodel;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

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
        this.cacheKey = Preconditions.checkNotNull(cacheKey);
    }

    @Override
    public String toString() {
        // The key is rendered by Arrays.toString, so two events with equal key bytes print the
        // same text even when they hold distinct arrays.
        return "MvnBuildCacheRemoteLoadStarted_1_0{" +
            "goalExecutionId=" + goalExecutionId +
            ", id=" + id +
            ", cacheKey=" + Arrays.toString(cacheKey) +
            '}';
    }
}
