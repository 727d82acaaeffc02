/*
 * Immutable event record for the start of a build-cache unpack step. It holds a goal execution id,
 * an operation id, cache key bytes and a primitive archive size that is always present. The key
 * field keeps what a_2.a returns for the argument, and toString prints the key through
 * Arrays.toString, for example [1, -2].
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.b.a_2;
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
        this.cacheKey = a_2.a(cacheKey);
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
