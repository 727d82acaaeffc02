/*
 * Extends BuildCacheRemoteLoadFinished_1_0 by swapping the failure tree for a failureId and
 * rejecting inconsistent combinations of failure, hit flag and archive size.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion
@PluginVersion
public class BuildCacheRemoteLoadFinished_1_1 extends BuildCacheRemoteLoadFinished_1_0 {

    @Nullable
    public final Long failureId;

    @JsonCreator
    public BuildCacheRemoteLoadFinished_1_1(
        @HashId long id,
        @Nullable Boolean hit,
        @Nullable Long archiveSize,
        @Nullable @HashId Long failureId
    ) {
        // The null failure argument leaves the inherited failure field null on every instance.
        super(id, hit, archiveSize, null);

        this.failureId = failureId;

        // Accepted shapes: failureId 9 with hit and size null; failureId null, hit false and size
        // null, a miss; failureId null, hit true and size 2048, a hit. Hit true with size null, or
        // any failureId next to a hit value, fails the check.
        boolean valid = (failureId != null && hit == null && archiveSize == null) ||
            (failureId == null && (hit != null
            && ((!hit && archiveSize == null) || (hit && archiveSize != null))));

        Preconditions.checkState(valid, () -> failureId + ", " + hit + ", " + archiveSize);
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
