/*
 * Immutable event record marking the start of a remote cache load, keyed to a work id rather than
 * a task id, plus its own id and a required cache key. Equality, hashing and toString use only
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
public class BuildCacheRemoteLoadStarted_2_0 implements EventData {
    public final long workId;
    public final long id;
    public final String cacheKey;

    @JsonCreator
    public BuildCacheRemoteLoadStarted_2_0(@HashId long workId, @HashId long id, String cacheKey) {
        this.workId = workId;
        this.id = id;
        // checkNotNull stops construction on a missing key, so every instance carries one.
        this.cacheKey = Preconditions.checkNotNull(cacheKey);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BuildCacheRemoteLoadStarted_2_0 that = (BuildCacheRemoteLoadStarted_2_0) o;
        // Records that share workId and id but differ in key are unequal, so the key is part of
        // the identity.
        return workId == that.workId && id == that.id && Objects.equals(cacheKey, that.cacheKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(workId, id, cacheKey);
    }

    @Override
    public String toString() {
        return "BuildCacheRemoteLoadStarted_2_0{" +
            "workId=" + workId +
            ", id=" + id +
            ", cacheKey='" + cacheKey + '\'' +
            '}';
    }
}
