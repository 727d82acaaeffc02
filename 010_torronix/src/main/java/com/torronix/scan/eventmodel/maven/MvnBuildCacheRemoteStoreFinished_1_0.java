/*
 * Immutable event record for the end of a remote build-cache store: the operation id, a nullable
 * stored flag and a nullable failure id. Jackson builds it through the annotated constructor, and
 * toString prints absent values as null.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;

@MavenVersion
@MavenExtensionVersion
public class MvnBuildCacheRemoteStoreFinished_1_0 implements EventData {

    public final long id;
    /**
     * Three-valued, true, false or null, so callers must check for null before unboxing or they
     * get a NullPointerException.
     */
    @Nullable public final Boolean stored;
    @Nullable public final Long failureId;

    @JsonCreator
    public MvnBuildCacheRemoteStoreFinished_1_0(@HashId long id, @Nullable Boolean stored, @Nullable @HashId Long failureId) {
        this.id = id;
        this.stored = stored;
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
