/*
 * Event record for the end of a remote build cache load, holding the operation id, whether it was
 * a hit, the archive size and an optional failure tree. The three optional values are boxed or
 * reference types, so each may be null, and this version enforces no relation between them.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.gradle.exception.ExceptionTree_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion
@PluginVersion
public class BuildCacheRemoteLoadFinished_1_0 implements EventData {

    public final long id;

    @Nullable
    public final Boolean hit;

    @Nullable
    public final Long archiveSize;

    @Nullable
    public final ExceptionTree_1_0 failure;

    @JsonCreator
    public BuildCacheRemoteLoadFinished_1_0(
        @HashId long id,
        @Nullable Boolean hit,
        @Nullable Long archiveSize,
        @Nullable ExceptionTree_1_0 failure
    ) {
        // All values are stored exactly as passed, with no checks.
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
