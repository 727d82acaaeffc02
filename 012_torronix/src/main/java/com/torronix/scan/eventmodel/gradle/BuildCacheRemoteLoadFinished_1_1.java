/*
 * Event data for a finished remote build-cache load. It carries either a failure reference or a
 * hit flag, and the archive size is present only on a hit.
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
        // The parent gets null as its last argument, and any failure is referenced through
        // failureId.
        super(id, hit, archiveSize, null);
        this.failureId = failureId;
        // Because && binds tighter than ||, a valid event either has a failure with hit and size
        // null, or has no failure, where a miss has no size and a hit has one. For example, (1,
        // true, 512, null) passes and (1, true, null, null) fails.
        Preconditions.checkArgument(failureId != null && hit == null && archiveSize == null
                ||
                failureId == null && hit != null && (!hit && archiveSize == null || hit && archiveSize != null),
            (Callable<Object> & Serializable) () -> failureId + ", " + hit + ", " + archiveSize
        );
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
