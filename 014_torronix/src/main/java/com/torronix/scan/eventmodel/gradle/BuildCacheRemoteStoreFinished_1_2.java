/*
 * Remote cache store result that adds a rejection reason to the 1_1 record. The stored and
 * failureId rule is enforced by the parent constructor, which runs before rejectedReason is
 * assigned. rejectedReason itself is unchecked, so it may be null in any outcome shape.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since="4.1")
@PluginVersion(since="3.14", until="3.18")
public class BuildCacheRemoteStoreFinished_1_2 extends BuildCacheRemoteStoreFinished_1_1 {
    public final BuildCacheArtifactRejectedReason_1_0 rejectedReason;

    @JsonCreator
    public BuildCacheRemoteStoreFinished_1_2(@HashId long id,
                                             Boolean stored,
                                             @HashId Long failureId,
                                             BuildCacheArtifactRejectedReason_1_0 rejectedReason)
    {
        super(id, stored, failureId);
        // Assigned only after the parent check has passed, so an invalid outcome never reaches
        // this line.
        this.rejectedReason = rejectedReason;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Chains through the 1_1 and 1_0 equals, so id, stored, failure and failureId must all
        // match first.
        if (!super.equals(o)) return false;
        BuildCacheRemoteStoreFinished_1_2 that = (BuildCacheRemoteStoreFinished_1_2) o;
        // Compared with ==, so the two records match only on the same instance or when both are
        // null.
        return rejectedReason == that.rejectedReason;
    }

    @Override
    public int hashCode() {
        // Nests the parent hash, which in turn nests the 1_0 hash, keeping hashing consistent with
        // the chained equals.
        return Objects.hash(super.hashCode(), rejectedReason);
    }

    @Override
    public String toString() {
        return "BuildCacheRemoteStoreFinished_1_2{" +
            "failureId=" + failureId +
            ", id=" + id +
            ", stored=" + stored +
            ", failure=" + failure +
            ", rejectedReason=" + rejectedReason +
            '}';
    }
}
