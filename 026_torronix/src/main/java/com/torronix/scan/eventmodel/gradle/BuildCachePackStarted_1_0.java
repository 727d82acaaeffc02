/*
 * Event record marking the start of a build cache pack operation, linking a task @HashId to the
 * operation's own id and a cache key string.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion
@PluginVersion
public class BuildCachePackStarted_1_0 implements EventData {

    public final long task;

    public final long id;

    public final String cacheKey;

    @JsonCreator
    public BuildCachePackStarted_1_0(@HashId long task, @HashId long id, String cacheKey) {
        this.task = task;
        this.id = id;
        // Only cacheKey is checked with requireNonNull; the two ids are primitive longs and cannot
        // be null.
        this.cacheKey = Preconditions.requireNonNull(cacheKey);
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
