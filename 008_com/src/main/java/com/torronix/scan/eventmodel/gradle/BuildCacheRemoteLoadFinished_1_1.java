/*
 * Swaps the failure tree for a failure id and accepts only three shapes on construction: failure,
 * miss or hit.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(since="4.1")
@PluginVersion(since = "1.14")
public class BuildCacheRemoteLoadFinished_1_1 extends BuildCacheRemoteLoadFinished_1_0 {
    @Nullable(description = "when the load was successful")
    public final Long failureId;

    @JsonCreator
    public BuildCacheRemoteLoadFinished_1_1(@HashId long id, @Nullable Boolean hit, @Nullable Long archiveSize, @Nullable @HashId Long failureId) {
        // The inherited failure is passed as null, so it is always null in this version.
        super(id, hit, archiveSize, null);
        this.failureId = failureId;
        // hit is compared with false and true only after hit != null, so unboxing never meets
        // null; e.g. hit true with no archiveSize is rejected, and so is hit false with a size.
        ObjectSerializer.checkState((failureId != null && hit == null && archiveSize == null) ||
                (failureId == null && hit != null && ((hit == false && archiveSize == null) || (hit == true && archiveSize != null))),
            () -> failureId + ", " + hit + ", " + archiveSize);
    }

    @Override
    public String toString() {
        return "BuildCacheRemoteLoadFinished_1_1{" +
            "failureId=" + failureId +
            ", id=" + id +
            ", hit=" + hit +
            ", archiveSize=" + archiveSize +
            ", failure=" + failure +
            '}';
    }
}
