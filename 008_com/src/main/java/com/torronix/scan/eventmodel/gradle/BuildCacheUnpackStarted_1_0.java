/*
 * Immutable event record for the start of unpacking a build cache entry, holding a task id, an
 * entry id, the cache key and the archive size. Jackson builds it through the @JsonCreator
 * constructor, and callers read the public final fields.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(since = "4.1")
@PluginVersion(since = "1.9")
public class BuildCacheUnpackStarted_1_0 implements EventData {

    public final long task;
    public final long id;
    public final String cacheKey;
    public final long archiveSize;

    @JsonCreator
    public BuildCacheUnpackStarted_1_0(
        @HashId
        long task,
        @HashId
        long id,
        String cacheKey,
        long archiveSize
    ) {
        this.task = task;
        this.id = id;
        // cacheKey is the only reference field and the only one passed through
        // ObjectSerializer.checkNotNull. The three long fields take any value, including zero and
        // negatives.
        this.cacheKey = ObjectSerializer.checkNotNull(cacheKey);
        this.archiveSize = archiveSize;
    }

    @Override
    public String toString() {
        return "BuildCacheUnpackStarted_1_0{"
            + "task=" + task
            + ", id=" + id
            + ", cacheKey='" + cacheKey + '\''
            + ", archiveSize=" + archiveSize
            + '}';
    }

}
