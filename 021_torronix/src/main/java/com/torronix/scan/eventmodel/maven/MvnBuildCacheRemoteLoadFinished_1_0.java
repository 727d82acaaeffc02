/*
 * Event payload for the end of a remote build cache load, shaped like the local load event: a
 * primitive id and a nullable hit flag, archive size and failure id. The two are separate classes
 * that each implement EventData directly. A field added to one must therefore be added to the
 * other by hand if they are to stay alike.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.annotations.Nullable;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;

@MavenVersion
@MavenExtensionVersion
public class MvnBuildCacheRemoteLoadFinished_1_0 implements EventData {

    public final long id;

    @Nullable
    public final Boolean hit;

    @Nullable
    public final Long archiveSize;

    @Nullable
    public final Long failureId;

    @JsonCreator
    public MvnBuildCacheRemoteLoadFinished_1_0(
        @HashId long id,
        @Nullable Boolean hit,
        @Nullable Long archiveSize,
        @HashId @Nullable Long failureId
    ) {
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
