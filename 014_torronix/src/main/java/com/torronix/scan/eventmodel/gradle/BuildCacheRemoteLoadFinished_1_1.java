/*
 * Remote cache load result that identifies a failure by failureId instead of an embedded exception
 * tree, adding that field to the 1_0 record. The constructor accepts exactly three shapes and
 * throws on anything else. Equality and hashing add failureId to the parent's fields.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since="4.1")
@PluginVersion(since="1.14", until="4.0")
public class BuildCacheRemoteLoadFinished_1_1 extends BuildCacheRemoteLoadFinished_1_0 {
    public final Long failureId;

    /**
     * Traced: hit true with size 2048 and no failureId passes; hit false with no size passes; hit
     * true with no size fails. failureId 5 with hit and size null passes, but failureId 5 with hit
     * false fails. hit is unboxed only after it is known to be non-null, so the check cannot throw
     * NullPointerException.
     */
    @JsonCreator
    public BuildCacheRemoteLoadFinished_1_1(@HashId long id,
                                            Boolean hit,
                                            Long archiveSize,
                                            @HashId Long failureId)
    {
        // failure is always null for this version and for every subclass built on it.
        super(id, hit, archiveSize, null);
        this.failureId = failureId;

        // A failure excludes a result; a hit carries an archive size, a miss does not
        Preconditions.checkArgument((failureId != null && hit == null && archiveSize == null) || (failureId == null && hit != null && (!hit && archiveSize ==null || hit && archiveSize != null)),
            () -> failureId + ", " + hit + ", " + archiveSize
        );
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The parent's id, hit, size and failure must all match before failureId is looked at.
        if (!super.equals(o)) return false;
        BuildCacheRemoteLoadFinished_1_1 that = (BuildCacheRemoteLoadFinished_1_1) o;
        return Objects.equals(failureId, that.failureId);
    }

    @Override
    public int hashCode() {
        // Wraps the parent hash as one element so that hashing stays consistent with the chained
        // equals.
        return Objects.hash(super.hashCode(), failureId);
    }

    @Override
    public String toString() {
        return "BuildCacheRemoteLoadFinished_1_1{" +
            "failureId=" + failureId +
            ", id=" + id +
            ", hit=" + hit +
            ", archiveSize=" + archiveSize +
            ", failureId=" + failureId +
            '}';
    }
}
