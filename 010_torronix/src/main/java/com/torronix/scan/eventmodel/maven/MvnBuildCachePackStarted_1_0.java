/*
 * Immutable event record for the start of a build-cache pack step, tying an operation id to a goal
 * execution id and a cache key byte array. The key field holds what a_2.a returns for the
 * argument, not necessarily the argument itself.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.b.a_2;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;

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
        this.cacheKey = a_2.a(cacheKey);
    }

    @Override
    public String toString() {
        // Arrays.toString prints signed byte values, so a key {1, -2} shows as [1, -2], and a null
        // array prints as null.
        return "MvnBuildCachePackStarted_1_0{" +
            "goalExecutionId=" + goalExecutionId +
            ", id=" + id +
            ", cacheKey=" + Arrays.toString(cacheKey) +
            '}';
    }

}
