/*
 * Reports how a local build cache load attempt ended, identified by a @HashId id. The outcome is
 * either a failure id or a hit flag with an optional archive size. The constructor stores all four
 * values and then gives Preconditions.checkArgument a condition on their shape. equals, hashCode
 * and toString cover all four fields.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "8.6")
@PluginVersion(since = "3.17")
public class BuildCacheLocalLoadFinished_1_0 implements EventData {

    /**
     * The id of the load attempt.
     */
    public final long id;
    /**
     * Hit or missed.
     */
    public final Boolean hit;
    /**
     * The size of the archive, set only on a hit.
     */
    public final Long archiveSize;
    /**
     * The id of the exception that happened during load.
     * <p>
     * Null if load succeeded.
     */
    public final Long failureId;

    @JsonCreator
    public BuildCacheLocalLoadFinished_1_0(@HashId long id, Boolean hit, Long archiveSize, @HashId Long failureId) {
        this.id = id;
        this.hit = hit;
        this.archiveSize = archiveSize;
        this.failureId = failureId;
        // The condition is true for failureId 7 with hit and archiveSize null; for failureId null,
        // hit false and archiveSize null; and for failureId null, hit true and archiveSize 1024.
        // It is false for hit true without a size, for hit false with a size, or for failureId set
        // together with hit. The hit != null test comes before !hit, so unboxing never meets null.
        // The lambda renders nulls as text, for example "null, true, null".
        Preconditions.checkArgument(
            (failureId != null && hit == null && archiveSize == null) ||
                (failureId == null && hit != null && ((!hit && archiveSize == null) || (hit && archiveSize != null))),
            () -> "" + failureId + ", " + hit + ", " + archiveSize
        );
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BuildCacheLocalLoadFinished_1_0 that = (BuildCacheLocalLoadFinished_1_0) o;
        return id == that.id &&
            Objects.equals(hit, that.hit) &&
            Objects.equals(archiveSize, that.archiveSize) &&
            Objects.equals(failureId, that.failureId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, hit, archiveSize, failureId);
    }

    @Override
    public String toString() {
        return "BuildCacheLocalLoadFinished_1_0{" +
            "failureId=" + failureId +
            ", id=" + id +
            ", hit=" + hit +
            ", archiveSize=" + archiveSize +
            ", failureId=" + failureId +
            '}';
    }
}
