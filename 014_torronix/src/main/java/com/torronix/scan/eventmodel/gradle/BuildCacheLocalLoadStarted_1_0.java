/*
 * Marks the start of a local build cache load attempt. It carries the @HashId id of the work unit,
 * the @HashId id of the attempt and the cache key string. The key passes through
 * Preconditions.checkNotNull. Both ids are primitive longs with no range check, so zero or
 * negative values are stored as given.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "8.6")
@PluginVersion(since = "3.17")
public class BuildCacheLocalLoadStarted_1_0 implements EventData {

    /**
     * The id of the work unit.
     */
    public final long workId;
    /**
     * The id uniquely identifies a work unit loading attempt.
     */
    public final long id;
    /**
     * The cache key associated with the work unit loading attempt.
     */
    public final String cacheKey;

    @JsonCreator
    public BuildCacheLocalLoadStarted_1_0(@HashId long workId, @HashId long id, String cacheKey) {
        this.workId = workId;
        this.id = id;
        this.cacheKey = Preconditions.checkNotNull(cacheKey);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BuildCacheLocalLoadStarted_1_0 that = (BuildCacheLocalLoadStarted_1_0) o;
        // The two longs are compared before the key, so differing ids decide the result without
        // touching the string.
        return workId == that.workId &&
            id == that.id &&
            Objects.equals(cacheKey, that.cacheKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(workId, id, cacheKey);
    }

    @Override
    public String toString() {
        return "BuildCacheLocalLoadStarted_1_0{" +
            "workId=" + workId +
            ", id=" + id +
            ", cacheKey='" + cacheKey + '\'' +
            '}';
    }
}
