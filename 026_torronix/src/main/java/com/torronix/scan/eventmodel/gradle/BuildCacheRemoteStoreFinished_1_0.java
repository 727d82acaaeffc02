/*
 * Event record for the end of a remote build cache store, holding the operation id, a nullable
 * stored flag and a nullable failure tree. No relation between stored and failure is checked here;
 * the 1_1 subclass adds that.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.gradle.exception.ExceptionTree_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion
@PluginVersion
public class BuildCacheRemoteStoreFinished_1_0 implements EventData {

    public final long id;

    @Nullable
    public final Boolean stored;

    @Nullable
    public final ExceptionTree_1_0 failure;

    @JsonCreator
    public BuildCacheRemoteStoreFinished_1_0(
        @HashId long id,
        @Nullable Boolean stored,
        @Nullable ExceptionTree_1_0 failure
    ) {
        // All three values are kept exactly as passed.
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
