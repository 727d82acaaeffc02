/*
 * Event payload recording the end of a local build cache load. It is keyed by a primitive id, so
 * it always holds a value, while the hit flag, archive size and failure id are boxed and may be
 * null. Jackson builds it through the annotated constructor, and both id and failureId carry the
 * HashId marker.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.annotations.Nullable;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;

@MavenVersion
@MavenExtensionVersion
public class MvnBuildCacheLocalLoadFinished_1_0 implements EventData {

    public final long id;

    @Nullable
    public final Boolean hit;

    @Nullable
    public final Long archiveSize;

    @Nullable
    public final Long failureId;

    @JsonCreator
    public MvnBuildCacheLocalLoadFinished_1_0(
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
        return "MvnBuildCacheLocalLoadFinished_1_0{" +
            "id=" + id +
            ", hit=" + hit +
            ", archiveSize=" + archiveSize +
            ", failureId=" + failureId +
            '}';
    }

}
