/*
 * Event payload for the end of unpacking a build cache archive, carrying a primitive id, a
 * nullable count of archive entries and a nullable failure id, all final and set by the Jackson
 * constructor.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.annotations.Nullable;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;

@MavenVersion
@MavenExtensionVersion
public class MvnBuildCacheUnpackFinished_1_0 implements EventData {

    public final long id;

    /**
     * The pack event has a matching entry count; being boxed, this one can be null whether or not
     * failureId is set.
     */
    @Nullable
    public final Long archiveEntryCount;

    @Nullable
    public final Long failureId;

    @JsonCreator
    public MvnBuildCacheUnpackFinished_1_0(
            @HashId long id,
            @Nullable Long archiveEntryCount,
            @HashId @Nullable Long failureId
    ) {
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
