/*
 * Event record for the end of a build cache unpack operation, with the operation id, an optional
 * archive entry count and an optional failure tree. This version stores every value as passed and
 * enforces no relation between the entry count and the failure.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.gradle.exception.ExceptionTree_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion
@PluginVersion
public class BuildCacheUnpackFinished_1_0 implements EventData {

    public final long id;

    /**
     * Boxed Long so the count can be absent.
     */
    @Nullable
    public final Long archiveEntryCount;

    @Nullable
    public final ExceptionTree_1_0 failure;

    @JsonCreator
    public BuildCacheUnpackFinished_1_0(@HashId long id, @Nullable Long archiveEntryCount, @Nullable ExceptionTree_1_0 failure) {
        this.id = id;
        this.archiveEntryCount = archiveEntryCount;
        this.failure = failure;
    }

    @Override
    public String toString() {
        return "BuildCacheUnpackFinished_1_0{" +
            "id=" + id +
            ", archiveEntryCount=" + archiveEntryCount +
            ", failure=" + failure +
            '}';
    }
}
