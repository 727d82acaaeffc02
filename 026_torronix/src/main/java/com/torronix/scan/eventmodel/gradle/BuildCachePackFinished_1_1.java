/*
 * Replaces the embedded failure tree of BuildCachePackFinished_1_0 with a failureId and enforces
 * that the result fields and the failure exclude each other.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion
@PluginVersion
public class BuildCachePackFinished_1_1 extends BuildCachePackFinished_1_0 {

    @Nullable
    public final Long failureId;

    @JsonCreator
    public BuildCachePackFinished_1_1(@HashId long id, @Nullable Long archiveSize, @Nullable Long archiveEntryCount, @Nullable @HashId Long failureId) {
        // Passing null as the failure makes the inherited failure field null on every 1_1
        // instance; the failure is referred to only through failureId.
        super(id, archiveSize, archiveEntryCount, null);
        this.failureId = failureId;

        // either the failure is present, or both size and entry count are present
        boolean valid = (failureId != null && (archiveSize == null && archiveEntryCount == null)) || (failureId == null && (archiveSize != null && archiveEntryCount != null));
        // For example, failureId 7 with size and count both null passes, and failureId null with
        // size 1024 and count 3 passes, but failureId null with size 1024 and count null fails.
        // The lambda builds the message from the three values.
        Preconditions.checkState(valid, () -> failureId + ", " + archiveSize + ", " +  archiveEntryCount);
    }

    @Override
    public String toString() {
        return "BuildCachePackFinished_1_1{" +
            "failureId=" + failureId +
            ", id=" + id +
            ", archiveSize=" + archiveSize +
            ", archiveEntryCount=" + archiveEntryCount +
            ", failure=" + failure +
            '}';
    }
}
