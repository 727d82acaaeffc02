/*
 * Reports the end of a pack step by id: on success the archive size and entry count, on failure an
 * ExceptionTree_1_0, so which fields are null tells the two apart.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.gradle.exception.ExceptionTree_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(since="4.1")
@PluginVersion(since = "1.9", until="1.13")
public class BuildCachePackFinished_1_0 implements EventData {
    public final long id;

    @Nullable(description = "when the pack failed")
    public final Long archiveSize;

    @Nullable(description = "when the pack failed")
    public final Long archiveEntryCount;

    @Nullable(description = "when the pack was successful")
    public final ExceptionTree_1_0 failure;

    /**
     * The constructor does not enforce that the success and failure fields exclude each other;
     * only the subclass checks that.
     */
    @JsonCreator
    public BuildCachePackFinished_1_0(@HashId long id, @Nullable Long archiveSize, @Nullable Long archiveEntryCount, @Nullable ExceptionTree_1_0 failure) {
        this.id = id;
        this.archiveSize = archiveSize;
        this.archiveEntryCount = archiveEntryCount;
        this.failure = failure;
    }

    @Override
    public String toString() {
        return "BuildCachePackFinished_1_0{" +
            "id=" + id +
            ", archiveSize=" + archiveSize +
            ", archiveEntryCount=" + archiveEntryCount +
            ", failure=" + failure +
            '}';
    }
}
