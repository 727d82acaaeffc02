/*
 * Marks the start of a pack step, carrying a task id, a step id and the required cache key.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(since="4.1")
@PluginVersion(since = "1.9")
public class BuildCachePackStarted_1_0 implements EventData {
    public final long task;

    public final long id;

    public final String cacheKey;

    @JsonCreator
    public BuildCachePackStarted_1_0(@HashId long task, @HashId long id, String cacheKey) {
        this.task = task;
        this.id = id;
        // Only cacheKey is null-checked; the two @HashId longs are primitives and cannot be null.
        this.cacheKey = ObjectSerializer.requireNonNull(cacheKey);
    }

    @Override
    public String toString() {
        return "BuildCachePackStarted_1_0{" +
            "task=" + task +
            ", id=" + id +
            ", cacheKey='" + cacheKey + '\'' +
            '}';
    }
}
