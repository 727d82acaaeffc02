/*
 * Immutable event record marking the start of a build cache pack, linking a task id, its own id
 * and a cache key. Equality, hashing and toString all cover the same three fields.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since="4.1")
@PluginVersion(since="1.9", until = "3.15")
public class BuildCachePackStarted_1_0 implements EventData {
    public final long task;
    public final long id;
    public final String cacheKey;

    @JsonCreator
    public BuildCachePackStarted_1_0(@HashId long task, @HashId long id, String cacheKey) {
        this.task = task;
        this.id = id;
        // A null cache key throws here, so deserialization through this JsonCreator constructor
        // fails instead of producing a record without a key.
        this.cacheKey = Preconditions.checkNotNull(cacheKey);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // An exact class match keeps this record unequal to any subclass instance, even one with
        // the same three values.
        if (o == null || getClass() != o.getClass()) return false;
        BuildCachePackStarted_1_0 that = (BuildCachePackStarted_1_0) o;
        // The primitive ids are compared with ==, and cacheKey by value, since it is never null
        // after construction.
        return task == that.task && id == that.id && Objects.equals(cacheKey, that.cacheKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(task, id, cacheKey);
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
