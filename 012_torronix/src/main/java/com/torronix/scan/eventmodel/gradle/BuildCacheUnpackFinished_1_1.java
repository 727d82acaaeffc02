/*
 * Event data for a finished build-cache unpack. It holds either the unpacked archive entry count
 * or a failure reference, and the constructor checks that only one is set.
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
public class BuildCacheUnpackFinished_1_1 extends BuildCacheUnpackFinished_1_0 {

    @Nullable
    public final Long failureId;

    @JsonCreator
    public BuildCacheUnpackFinished_1_1(
        @HashId long id,
        @Nullable Long archiveEntryCount,
        @Nullable @HashId Long failureId
    ) {
        // The parent receives null as its last argument, and failures are referenced through
        // failureId.
        super(id, archiveEntryCount, null);
        this.failureId = failureId;
        // Exactly one of archiveEntryCount and failureId may be set, so (5, 120, null) passes and
        // (5, null, null) fails. Unlike the sibling events, the message also includes the event
        // id.
        Preconditions.checkArgument(
            archiveEntryCount != null && failureId == null ||
                archiveEntryCount == null && failureId != null,
            (Callable<Object> & Serializable) () -> id + ", " + archiveEntryCount + ", " + failureId
        );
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
