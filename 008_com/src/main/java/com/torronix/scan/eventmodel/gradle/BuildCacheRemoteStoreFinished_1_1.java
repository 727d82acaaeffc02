/*
 * Replaces the failure tree with a failure id and requires exactly one of stored and failureId to
 * be set.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(since="4.1")
@PluginVersion(since = "1.14")
public class BuildCacheRemoteStoreFinished_1_1 extends BuildCacheRemoteStoreFinished_1_0 {
    @Nullable(description = "when the store was successful")
    public final Long failureId;

    @JsonCreator
    public BuildCacheRemoteStoreFinished_1_1(@HashId long id, @Nullable Boolean stored, @Nullable @HashId Long failureId) {
        // failure is passed as null, so only failureId reports a failure in this version.
        super(id, stored, null);
        this.failureId = failureId;

        // Only presence is checked: stored may be true or false, so (id, false, null) passes while
        // (id, null, null) and (id, true, 7L) fail.
        ObjectSerializer.checkState((failureId != null && stored == null) ||
                (failureId == null && stored != null),
            () -> failureId + ", " + stored);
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
