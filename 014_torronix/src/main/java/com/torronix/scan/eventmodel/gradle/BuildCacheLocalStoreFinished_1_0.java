/*
 * Reports how a local build cache store attempt ended: either with a stored flag or with the
 * @HashId id of a failure. The constructor assigns the fields and then gives
 * Preconditions.checkArgument a condition. That condition holds only when exactly one of failureId
 * and stored is non-null.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "8.6")
@PluginVersion(since = "3.17")
public class BuildCacheLocalStoreFinished_1_0 implements EventData {

    /**
     * The id of the store attempt.
     */
    public final long id;
    /**
     * True if the work unit is stored, false otherwise
     */
    public final Boolean stored;

    /**
     * The id of the exception that happened during store.
     * <p>
     * Null if store succeeded.
     */
    public final Long failureId;

    @JsonCreator
    public BuildCacheLocalStoreFinished_1_0(@HashId long id, Boolean stored, @HashId Long failureId) {
        this.id = id;
        this.stored = stored;
        this.failureId = failureId;
        // Traced cases: failureId null with stored false gives true, and failureId 9 with stored
        // null gives true. Both null or both set gives false, and the lambda's message then reads,
        // for example, "null, null". A stored value of false is a valid outcome, distinct from a
        // failure.
        Preconditions.checkArgument((failureId != null && stored == null) || (failureId == null && stored != null),
            () -> "" + failureId + ", " + stored);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BuildCacheLocalStoreFinished_1_0 that = (BuildCacheLocalStoreFinished_1_0) o;
        return id == that.id &&
            Objects.equals(stored, that.stored) &&
            Objects.equals(failureId, that.failureId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, stored, failureId);
    }

    @Override
    public String toString() {
        return "BuildCacheLocalStoreFinished_1_0{" +
            "failureId=" + failureId +
            ", id=" + id +
            ", stored=" + stored +
            ", failureId=" + failureId +
            '}';
    }
}
