/*
 * Event payload for the end of packing a build cache archive. It holds a primitive id plus a
 * nullable archive size, entry count and failure id, all final and set once by the Jackson
 * constructor.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.annotations.Nullable;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;

@MavenVersion
@MavenExtensionVersion
public class MvnBuildCachePackFinished_1_0 implements EventData {

    public final long id;

    /**
     * Boxed Long rather than long, so a null here stays distinct from a zero-byte archive.
     */
    @Nullable
    public final Long archiveSize;

    @Nullable
    public final Long archiveEntryCount;

    @Nullable
    public final Long failureId;

    @JsonCreator
    public MvnBuildCachePackFinished_1_0(
            @HashId long id,
            @Nullable Long archiveSize,
            @Nullable Long archiveEntryCount,
            @HashId @Nullable Long failureId
    ) {
        this.id = id;
        this.archiveSize = archiveSize;
        this.archiveEntryCount = archiveEntryCount;
        this.failureId = failureId;
    }

    @Override
    public String toString() {
        return "MvnBuildCachePackFinished_1_0{" +
            "id=" + id +
            ", archiveSize=" + archiveSize +
            ", archiveEntryCount=" + archiveEntryCount +
            ", failureId=" + failureId +
            '}';
    }
}
