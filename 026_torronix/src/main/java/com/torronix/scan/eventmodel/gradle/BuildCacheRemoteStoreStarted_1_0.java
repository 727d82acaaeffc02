/*
 * Event record marking the start of a remote build cache store, linking a task @HashId to the
 * store's own id, with the cache key and the archive size as a primitive long.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion
@PluginVersion
public class BuildCacheRemoteStoreStarted_1_0 implements EventData {

    public final long task;

    public final long id;

    public final String cacheKey;

    public final long archiveSize;

    @JsonCreator
    public BuildCacheRemoteStoreStarted_1_0(@HashId long task, @HashId long id, String cacheKey, long archiveSize) {
        this.task = task;
        this.id = id;
        // Only cacheKey is checked with requireNonNull; archiveSize is a primitive, so it always
        // has a value, and no range is checked.
        this.cacheKey = Preconditions.requireNonNull(cacheKey);
        this.archiveSize = archiveSize;
    }

    @Override
    public String toString() {
        return "BuildCacheRemoteStoreStarted_1_0{" +
            "task=" + task +
            ", id=" + id +
            ", cacheKey='" + cacheKey + '\'' +
            ", archiveSize=" + archiveSize +
            '}';
    }
}
