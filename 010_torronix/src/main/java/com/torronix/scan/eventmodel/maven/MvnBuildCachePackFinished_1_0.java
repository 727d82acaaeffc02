/*
 * Immutable event record for the outcome of a build-cache pack step. It holds the operation id,
 * plus the archive size, the entry count and a failure id, each of which may be null. Jackson
 * builds instances through the annotated constructor, which copies every argument straight into
 * its field. toString renders all four fields and prints any absent boxed value as null.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;

@MavenVersion
@MavenExtensionVersion
public class MvnBuildCachePackFinished_1_0 implements EventData {

    public final long id;
    @Nullable public final Long archiveSize;
    @Nullable public final Long archiveEntryCount;
    @Nullable public final Long failureId;

    @JsonCreator
    public MvnBuildCachePackFinished_1_0(@HashId long id, @Nullable Long archiveSize, @Nullable Long archiveEntryCount, @Nullable @HashId Long failureId) {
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
