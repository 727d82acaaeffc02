/*
 * Replaces the inherited failure tree with a failure id and checks on construction that the event
 * is either a clean success or a clean failure.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(since="4.1")
@PluginVersion(since = "1.14")
public class BuildCachePackFinished_1_1 extends BuildCachePackFinished_1_0 {
    @Nullable(description = "when the pack was successful")
    public final Long failureId;

    @JsonCreator
    public BuildCachePackFinished_1_1(@HashId long id, @Nullable Long archiveSize, @Nullable Long archiveEntryCount, @Nullable @HashId Long failureId) {
        // The inherited failure is always null here; failureId carries the failure instead.
        super(id, archiveSize, archiveEntryCount, null);
        this.failureId = failureId;

        // Allowed: failureId set with both sizes null, or failureId null with both sizes set; e.g.
        // sizes 10 and null with no failureId are rejected.
        ObjectSerializer.checkState((failureId != null && archiveSize == null && archiveEntryCount == null) ||
                (failureId == null && archiveSize != null && archiveEntryCount != null),
            () -> failureId + ", " + archiveSize + ", " + archiveEntryCount);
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
