/*
 * Marks the start of a remote cache store with a task id, a store id, the required cache key and
 * the archive size.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(since="4.1")
@PluginVersion(since = "1.9")
public class BuildCacheRemoteStoreStarted_1_0 implements EventData {
    public final long task;

    public final long id;

    public final String cacheKey;

    /**
     * A primitive long, so the size is always present here, unlike the nullable Long sizes of the
     * finished events.
     */
    public final long archiveSize;

    @JsonCreator
    public BuildCacheRemoteStoreStarted_1_0(@HashId long task, @HashId long id, String cacheKey, long archiveSize) {
        this.task = task;
        this.id = id;
        // Only the cache key is null-checked.
        this.cacheKey = ObjectSerializer.requireNonNull(cacheKey);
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
