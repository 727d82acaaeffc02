/*
 * Event data for a finished build-cache pack step. It holds either a failure reference or both the
 * archive size and the entry count, and the constructor checks that exactly one of these shapes is
 * given.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.io.Serializable;
import java.util.concurrent.Callable;

@PluginVersion
@GradleVersion
public class BuildCachePackFinished_1_1 extends BuildCachePackFinished_1_0 {

    @Nullable
    public final Long failureId;

    @JsonCreator
    public BuildCachePackFinished_1_1(
        @HashId long id,
        @Nullable Long archiveSize,
        @Nullable Long archiveEntryCount,
        @Nullable @HashId Long failureId
    ) {
        // Null goes to the parent's last argument because this version refers to a failure through
        // failureId.
        super(id, archiveSize, archiveEntryCount, null);
        this.failureId = failureId;
        // (7, null, null, 42) and (7, 2048, 10, null) pass, but (7, 2048, null, null) fails
        // because both sizes must be present together. A serializable lambda builds the message
        // lazily.
        Preconditions.checkArgument(
            failureId != null && archiveSize == null && archiveEntryCount == null ||
                (failureId == null && archiveSize != null && archiveEntryCount != null),
            (Callable<Object> & Serializable) () -> failureId + ", " + archiveSize + ", " + archiveEntryCount
        );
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
