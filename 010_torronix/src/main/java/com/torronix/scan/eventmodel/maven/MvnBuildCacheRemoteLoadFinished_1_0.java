/*
 * Immutable event record for the end of a remote build-cache load. It holds the operation id,
 * whether the load hit, the archive size and a failure id, and the last three may each be null.
 * Jackson constructs it through the annotated constructor, and toString prints absent values as
 * null.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;

@MavenVersion
@MavenExtensionVersion
public class MvnBuildCacheRemoteLoadFinished_1_0 implements EventData {

    public final long id;
    /**
     * Boxed Boolean with three states, true, false or null, so unboxing it without a null check
     * throws NullPointerException.
     */
    @Nullable public final Boolean hit;
    @Nullable public final Long archiveSize;
    @Nullable public final Long failureId;

    @JsonCreator
    public MvnBuildCacheRemoteLoadFinished_1_0(@HashId long id, @Nullable Boolean hit, @Nullable Long archiveSize, @Nullable @HashId Long failureId) {
        this.id = id;
        this.hit = hit;
        this.archiveSize = archiveSize;
        this.failureId = failureId;
    }

    @Override
    public String toString() {
        return "MvnBuildCacheRemoteLoadFinished_1_0{" +
            "id=" + id +
            ", hit=" + hit +
            ", archiveSize=" + archiveSize +
            ", failureId=" + failureId +
            '}';
    }

}
