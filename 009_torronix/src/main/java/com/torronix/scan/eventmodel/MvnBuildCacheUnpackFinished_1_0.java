/*
 * Immutable event payload with a required id, an optional archive entry count and an optional
 * failure id, assigned unchecked by the Jackson constructor.
 */
package com.torronix.scan.eventmodel;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@MavenVersion
@MavenExtensionVersion
public class MvnBuildCacheUnpackFinished_1_0 implements EventData {
    public final long id;
    /**
     * Boxed Long so that an absent count is null and prints as null, not as zero.
     */
    @Nullable
    public final Long archiveEntryCount;
    @Nullable
    public final Long failureId;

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
