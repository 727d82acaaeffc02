/*
 * Event data for a finished remote build-cache store. It holds either a stored flag or a failure
 * reference, and the constructor requires exactly one of them.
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
public class BuildCacheRemoteStoreFinished_1_1 extends BuildCacheRemoteStoreFinished_1_0 {

    @Nullable
    public final Long failureId;

    @JsonCreator
    public BuildCacheRemoteStoreFinished_1_1(
        @HashId long id,
        @Nullable Boolean stored,
        @Nullable @HashId Long failureId
    ) {
        // Null goes to the parent's last argument, and a failure is identified by failureId.
        super(id, stored, null);
        this.failureId = failureId;
        // (3, true, null) and (3, null, 9) pass, while (3, null, null) and (3, false, 9) fail
        // because exactly one of stored and failureId must be non-null.
        Preconditions.checkArgument(
            failureId != null && stored == null ||
                (failureId == null && stored != null),
            (Callable<Object> & Serializable) () -> failureId + ", " + stored
        );
    }

    @Override
    public String toString() {
        return "BuildCacheRemoteStoreFinished_1_1{" +
            "failureId=" + failureId +
            ", id=" + id +
            ", stored=" + stored +
            ", failure=" + failure +
            '}';
    }

}
