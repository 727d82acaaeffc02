/*
 * Event record for the end of a build cache pack operation, identified by a @HashId long id, with
 * an optional archive size, an optional entry count and an optional ExceptionTree_1_0 failure. No
 * combination of the nullable fields is enforced here; the 1_1 subclass adds that check.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.gradle.exception.ExceptionTree_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion
@PluginVersion
public class BuildCachePackFinished_1_0 implements EventData {

    public final long id;

    @Nullable
    public final Long archiveSize;

    @Nullable
    public final Long archiveEntryCount;

    @Nullable
    public final ExceptionTree_1_0 failure;

    /**
     * Boxed Long parameters allow the size and count to be absent, which the primitive id cannot
     * be.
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
