/*
 * Extends BuildCacheUnpackFinished_1_0, swapping the failure tree for a failureId and requiring
 * exactly one of the entry count and failureId to be present.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion
@PluginVersion
public class BuildCacheUnpackFinished_1_1 extends BuildCacheUnpackFinished_1_0 {

    @Nullable
    public final Long failureId;

    @JsonCreator
    public BuildCacheUnpackFinished_1_1(@HashId long id, @Nullable Long archiveEntryCount, @Nullable @HashId Long failureId) {
        // The null failure argument leaves the inherited failure field null on every instance.
        super(id, archiveEntryCount, null);
        this.failureId = failureId;

        // either have failure id or archive entry count, not both
        boolean valid = ((archiveEntryCount != null) && (failureId == null)) ||
            (((archiveEntryCount == null) && (failureId != null)));

        Preconditions.checkState(valid, () -> id + ", " + archiveEntryCount + ", " + failureId);
    }

    @Override
    public String toString() {
        return "BuildCacheUnpackFinished_1_1{" +
            "failureId=" + failureId +
            ", id=" + id +
            ", archiveEntryCount=" + archiveEntryCount +
            ", failure=" + failure +
            '}';
    }
}
