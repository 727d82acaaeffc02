/*
 * Immutable event record for the end of a build-cache unpack step: the operation id, a nullable
 * archive entry count and a nullable failure id. Jackson builds it through the annotated
 * constructor.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;

@MavenVersion
@MavenExtensionVersion
public class MvnBuildCacheUnpackFinished_1_0 implements EventData {

    public final long id;
    /**
     * Nullable Long, so toString shows null rather than 0 when the count is absent, and unboxing
     * it without a null check throws NullPointerException.
     */
    @Nullable public final Long archiveEntryCount;
    @Nullable public final Long failureId;

    @JsonCreator
    public MvnBuildCacheUnpackFinished_1_0(@HashId long id, @Nullable Long archiveEntryCount, @Nullable @HashId Long failureId) {
        this.id = id;
        this.archiveEntryCount = archiveEntryCount;
        this.failureId = failureId;
    }

    @Override
    public String toString() {
        return "MvnBuildCacheUnpackFinished_1_0{" +
            "id=" + id +
            ", archiveEntryCount=" + archiveEntryCount +
            ", failureId=" + failureId +
            '}';
    }

}
