/*
 * Immutable event record for the start of a remote build-cache load, linking an operation id to a
 * goal execution id and a cache key byte array. Jackson builds it through the annotated
 * constructor.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.b.a_2;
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
        // The field keeps what a_2.a returns for the key, which may differ from the array passed
        // in.
        this.cacheKey = a_2.a(cacheKey);
    }

    @Override
    public String toString() {
        // The key is printed element by element through Arrays.toString, so a key {1, -2} appears
        // as [1, -2].
        return "MvnBuildCacheRemoteLoadStarted_1_0{" +
            "goalExecutionId=" + goalExecutionId +
            ", id=" + id +
            ", cacheKey=" + Arrays.toString(cacheKey) +
            '}';
    }

}
