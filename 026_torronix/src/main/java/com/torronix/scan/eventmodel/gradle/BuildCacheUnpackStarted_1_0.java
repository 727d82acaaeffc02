/*
 * Event record marking the start of a build cache unpack operation, linking a task @HashId to the
 * operation's own id, with the cache key and the archive size.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion
@PluginVersion
public class BuildCacheUnpackStarted_1_0 implements EventData {

    public final long task;

    public final long id;

    public final String cacheKey;

    public final long archiveSize;

    @JsonCreator
    public BuildCacheUnpackStarted_1_0(@HashId long task, @HashId long id, String cacheKey, long archiveSize) {
        this.task = task;
        this.id = id;
        // cacheKey is the only argument passed through requireNonNull; the three longs are
        // primitives and are stored unchecked.
        this.cacheKey = Preconditions.requireNonNull(cacheKey);
        this.archiveSize = archiveSize;
    }

    @Override
    public String toString() {
        return "BuildCacheUnpackStarted_1_0{" +
            "task=" + task +
            ", id=" + id +
            ", cacheKey='" + cacheKey + '\'' +
            ", archiveSize=" + archiveSize +
            '}';
    }
}
