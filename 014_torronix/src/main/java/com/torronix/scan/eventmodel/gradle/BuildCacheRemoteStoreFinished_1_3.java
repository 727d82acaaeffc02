/*
 * Immutable event record that adds one nullable Long, maximumArtifactSize, to the state kept by
 * BuildCacheRemoteStoreFinished_1_2. The constructor hands the four inherited values to the
 * superclass and keeps the new one. equals and hashCode run the superclass check or hash before
 * they look at the new field.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "4.1")
@PluginVersion(since = "3.19", until = "4.0")
public class BuildCacheRemoteStoreFinished_1_3 extends BuildCacheRemoteStoreFinished_1_2 {

    /**
     * Boxed and never checked, so null, zero or a negative size is stored exactly as given.
     */
    public final Long maximumArtifactSize;

    @JsonCreator
    public BuildCacheRemoteStoreFinished_1_3(
        @HashId long id,
        Boolean stored,
        @HashId Long failureId,
        BuildCacheArtifactRejectedReason_1_0 rejectedReason,
        Long maximumArtifactSize
    ) {
        super(id, stored, failureId, rejectedReason);
        this.maximumArtifactSize = maximumArtifactSize;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Using getClass rather than instanceof means a 1_3 never equals a 1_2 or 1_4 that holds
        // the same values.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        BuildCacheRemoteStoreFinished_1_3 that = (BuildCacheRemoteStoreFinished_1_3) o;
        // Objects.equals treats two null sizes as equal.
        return Objects.equals(maximumArtifactSize, that.maximumArtifactSize);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), maximumArtifactSize);
    }

    @Override
    public String toString() {
        // Prints the new field first, then the inherited ones.
        return "BuildCacheRemoteStoreFinished_1_3{"
            + "maximumArtifactSize=" + maximumArtifactSize
            + ", rejectedReason=" + rejectedReason
            + ", failureId=" + failureId
            + ", id=" + id
            + ", stored=" + stored
            + ", failure=" + failure
            + '}';
    }
}
