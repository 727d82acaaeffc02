/*
 * Replaces the failure tree with a failure id and requires exactly one of archiveEntryCount and
 * failureId on construction.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(since="4.1")
@PluginVersion(since = "1.14")
public class BuildCacheUnpackFinished_1_1 extends BuildCacheUnpackFinished_1_0 {
    @Nullable(description = "when the unpack was successful")
    public final Long failureId;

    @JsonCreator
    public BuildCacheUnpackFinished_1_1(@HashId long id, @Nullable Long archiveEntryCount, @Nullable @HashId Long failureId) {
        // failure is passed as null and stays null in this version.
        super(id, archiveEntryCount, null);
        this.failureId = failureId;

        // E.g. (id, 12L, null) passes, while (id, null, null) and (id, 12L, 5L) fail; unlike the
        // sibling checks, the message also includes the id.
        ObjectSerializer.checkState((archiveEntryCount != null && failureId == null) ||
                (archiveEntryCount == null && failureId != null),
            () -> id + ", " + archiveEntryCount + ", " + failureId);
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
