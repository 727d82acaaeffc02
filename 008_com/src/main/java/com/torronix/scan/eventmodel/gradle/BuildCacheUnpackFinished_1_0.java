/*
 * Reports the end of an unpack step by id, with the archive entry count on success or an
 * ExceptionTree_1_0 on failure.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.gradle.exception.ExceptionTree_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(since="4.1")
@PluginVersion(since = "1.9", until="1.13")
public class BuildCacheUnpackFinished_1_0 implements EventData {
    public final long id;

    @Nullable(description = "when the unpack failed")
    public final Long archiveEntryCount;

    @Nullable(description = "when the unpack was successful")
    public final ExceptionTree_1_0 failure;

    /**
     * Both nullable values are stored unchecked, so this version also accepts both set or both
     * null.
     */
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
