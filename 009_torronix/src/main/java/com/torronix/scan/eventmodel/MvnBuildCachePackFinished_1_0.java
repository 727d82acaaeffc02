/*
 * Immutable event payload with a required long id and optional archive size, archive entry count
 * and failure id, assigned without checks by the Jackson constructor.
 */
package com.torronix.scan.eventmodel;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@MavenVersion
@MavenExtensionVersion
public class MvnBuildCachePackFinished_1_0 implements EventData {
    public final long id;
    @Nullable
    public final Long archiveSize;
    @Nullable
    public final Long archiveEntryCount;
    @Nullable
    public final Long failureId;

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
