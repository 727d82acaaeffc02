/*
 * Reports the end of a remote cache load by id: on success whether it hit and, for a hit, the
 * archive size; on failure an ExceptionTree_1_0.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.gradle.exception.ExceptionTree_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(since="4.1")
@PluginVersion(since = "1.9", until="1.13")
public class BuildCacheRemoteLoadFinished_1_0 implements EventData {
    public final long id;

    @Nullable(description = "when the load failed")
    public final Boolean hit;

    @Nullable(description = "when the load was a miss or failed")
    public final Long archiveSize;

    @Nullable(description = "when the load was successful")
    public final ExceptionTree_1_0 failure;

    /**
     * No field combination is checked here; only the subclass enforces one.
     */
    @JsonCreator
    public BuildCacheRemoteLoadFinished_1_0(@HashId long id, @Nullable Boolean hit, @Nullable Long archiveSize, @Nullable ExceptionTree_1_0 failure) {
        this.id = id;
        this.hit = hit;
        this.archiveSize = archiveSize;
        this.failure = failure;
    }

    @Override
    public String toString() {
        return "BuildCacheRemoteLoadFinished_1_0{" +
            "id=" + id +
            ", hit=" + hit +
            ", archiveSize=" + archiveSize +
            ", failure=" + failure +
            '}';
    }
}
