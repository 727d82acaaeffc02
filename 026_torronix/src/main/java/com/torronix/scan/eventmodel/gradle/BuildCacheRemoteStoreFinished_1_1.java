/*
 * Extends BuildCacheRemoteStoreFinished_1_0, replacing the failure tree with a failureId and
 * requiring exactly one of failureId and stored to be present.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion
@PluginVersion
public class BuildCacheRemoteStoreFinished_1_1 extends BuildCacheRemoteStoreFinished_1_0 {

    @Nullable
    public final Long failureId;

    @JsonCreator
    public BuildCacheRemoteStoreFinished_1_1(
        @HashId long id,
        @Nullable Boolean stored,
        @Nullable @HashId Long failureId
    ) {
        // Passing null for the failure argument leaves the inherited failure field null on every
        // instance.
        super(id, stored, null);

        this.failureId = failureId;

        // For example, failureId 5 with stored null passes, and failureId null with stored false
        // passes, but both null or both set fails.
        boolean valid = (failureId != null && stored == null) || (failureId == null && stored != null);

        Preconditions.checkState(valid, () -> failureId + ", " + stored);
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
