/*
 * Immutable event payload holding a required id and an optional stored flag and failure id,
 * mirroring the local store-finished event field for field.
 */
package com.torronix.scan.eventmodel;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@MavenVersion
@MavenExtensionVersion
public class MvnBuildCacheRemoteStoreFinished_1_0 implements EventData {
    public final long id;
    @Nullable
    public final Boolean stored;
    @Nullable
    public final Long failureId;

    @JsonCreator
    public MvnBuildCacheRemoteStoreFinished_1_0(@HashId long id, @Nullable Boolean stored, @Nullable @HashId Long failureId) {
        this.id = id;
        this.stored = stored;
        // failureId is kept as given, null included; the constructor performs no check on any
        // field.
        this.failureId = failureId;
    }

    @Override
    public String toString() {
        return "MvnBuildCacheRemoteStoreFinished_1_0{" +
            "id=" + id +
            ", stored=" + stored +
            ", failureId=" + failureId +
            '}';
    }
}
