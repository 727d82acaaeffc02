/*
 * Event payload for the end of a remote build cache store, matching the local store event field
 * for field: a primitive id, a nullable stored flag and a nullable failure id.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.annotations.Nullable;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;

@MavenVersion
@MavenExtensionVersion
public class MvnBuildCacheRemoteStoreFinished_1_0 implements EventData {

    public final long id;

    @Nullable
    public final Boolean stored;

    @Nullable
    public final Long failureId;

    @JsonCreator
    public MvnBuildCacheRemoteStoreFinished_1_0(
        @HashId long id,
        @Nullable Boolean stored,
        @HashId @Nullable Long failureId
    ) {
        this.id = id;
        this.stored = stored;
        this.failureId = failureId;
    }

    @Override
    public String toString() {
        // Null Boolean and Long values print as null rather than being skipped, so the output
        // always lists all three fields.
        return "MvnBuildCacheRemoteStoreFinished_1_0{" +
            "id=" + id +
            ", stored=" + stored +
            ", failureId=" + failureId +
            '}';
    }

}
