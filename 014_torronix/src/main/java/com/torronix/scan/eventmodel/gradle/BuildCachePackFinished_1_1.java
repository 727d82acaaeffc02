/*
 * Immutable event record for a finished build cache pack that reports a failure by id rather than
 * by an embedded exception tree. It extends the 1_0 record and always passes null for the parent's
 * failure field. The constructor rejects any mix of outcome values, and equality and hashing add
 * failureId to the parent's fields.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since="4.1")
@PluginVersion(since="1.14")
public class BuildCachePackFinished_1_1 extends BuildCachePackFinished_1_0 {
    public final Long failureId;

    /**
     * Traced through the check: archiveSize 1024, entry count 3 and a null failureId passes, and
     * failureId 7 with both archive values null passes. failureId 7 with archiveSize 1024 and a
     * null count throws, with the message "7, 1024, null".
     */
    @JsonCreator
    public BuildCachePackFinished_1_1(@HashId long id, Long archiveSize, Long archiveEntryCount, @HashId Long failureId) {
        // The parent's failure slot is always null here, so in the parent's equals that field
        // compares null with null.
        super(id, archiveSize, archiveEntryCount, null);
        this.failureId = failureId;

        // Either a failure or both archive values are present, never a mix
        Preconditions.checkArgument((failureId != null && archiveSize == null && archiveEntryCount == null) || (failureId == null && archiveSize != null && archiveEntryCount != null),
            () -> failureId + ", " + archiveSize + ", " + archiveEntryCount);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The parent's id, archive values and failure must match before failureId is compared. The
        // getClass test above keeps a 1_0 instance from ever equalling a 1_1 instance.
        if (!super.equals(o)) return false;
        BuildCachePackFinished_1_1 that = (BuildCachePackFinished_1_1) o;
        return Objects.equals(failureId, that.failureId);
    }

    @Override
    public int hashCode() {
        // Folds the parent hash in as one element, so objects that are equal under equals also
        // hash equally.
        return Objects.hash(super.hashCode(), failureId);
    }

    @Override
    public String toString() {
        return "BuildCachePackFinished_1_1{" +
            "failureId=" + failureId +
            ", id=" + id +
            ", archiveSize=" + archiveSize +
            ", archiveEntryCount=" + archiveEntryCount +
            ", failure=" + failure +
            '}';
    }
}
