/*
 * Reports the end of a remote cache store by id, with a stored flag on success or an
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
public class BuildCacheRemoteStoreFinished_1_0 implements EventData {
    public final long id;

    @Nullable(description = "when the store failed")
    public final Boolean stored;

    @Nullable(description = "when the store was successful")
    public final ExceptionTree_1_0 failure;

    /**
     * Nothing ties stored and failure together here; the values are stored as passed.
     */
    @JsonCreator
    public BuildCacheRemoteStoreFinished_1_0(@HashId long id, @Nullable Boolean stored, @Nullable ExceptionTree_1_0 failure) {
        this.id = id;
        this.stored = stored;
        this.failure = failure;
    }

    @Override
    public String toString() {
        return "BuildCacheRemoteStoreFinished_1_0{" +
            "id=" + id +
            ", stored=" + stored +
            ", failure=" + failure +
            '}';
    }
}
