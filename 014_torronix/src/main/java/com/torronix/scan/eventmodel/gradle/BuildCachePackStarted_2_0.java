/*
 * Immutable event record marking the start of a build cache pack, tied to a work id rather than a
 * task id, with its own id and a required cache key. Equality, hashing and toString use exactly
 * these three fields.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since="5.0")
@PluginVersion(since="3.16")
public class BuildCachePackStarted_2_0 implements EventData {
    public final long workId;
    public final long id;
    public final String cacheKey;

    @JsonCreator
    public BuildCachePackStarted_2_0(@HashId long workId, @HashId long id, String cacheKey) {
        this.workId = workId;
        this.id = id;
        // checkNotNull throws on a missing key, so a payload without one fails when this
        // constructor builds the record.
        this.cacheKey = Preconditions.checkNotNull(cacheKey);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BuildCachePackStarted_2_0 that = (BuildCachePackStarted_2_0) o;
        // Two records with the same workId and id but different keys are unequal, because the key
        // is part of the comparison.
        return workId == that.workId && id == that.id && Objects.equals(cacheKey, that.cacheKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(workId, id, cacheKey);
    }

    @Override
    public String toString() {
        return "BuildCachePackStarted_2_0{" +
            "workId=" + workId +
            ", id=" + id +
            ", cacheKey='" + cacheKey + '\'' +
            '}';
    }
}
