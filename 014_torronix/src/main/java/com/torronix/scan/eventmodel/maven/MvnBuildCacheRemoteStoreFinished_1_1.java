/*
 * Adds a rejectedReason to the store-finished event and checks in the constructor that stored and
 * failureId are mutually exclusive. The parent fields are assigned through super first and the
 * check runs after, so a bad pair fails construction with the offending failureId and stored in
 * the message. Subclasses 1_2 and 1_3 pass through this constructor, so they keep the same rule.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.18", until = "1.22")
public class MvnBuildCacheRemoteStoreFinished_1_1 extends MvnBuildCacheRemoteStoreFinished_1_0 {

    public final MvnBuildCacheArtifactRejectedReason_1_0 rejectedReason;

    @JsonCreator
    public MvnBuildCacheRemoteStoreFinished_1_1(@HashId long id, Boolean stored, @HashId Long failureId,
                                                MvnBuildCacheArtifactRejectedReason_1_0 rejectedReason) {
        super(id, stored, failureId);
        // rejectedReason is not part of the check and may be null in every case. For example,
        // failureId 5 with stored null passes, and stored true with failureId null passes, but
        // both null or both set fail the check.
        this.rejectedReason = rejectedReason;
        // exactly one of failureId and stored must be set
        Preconditions.checkArgument((failureId != null && stored == null) || (failureId == null && stored != null),
                () -> failureId + ", " + stored);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        MvnBuildCacheRemoteStoreFinished_1_1 that = (MvnBuildCacheRemoteStoreFinished_1_1) o;
        return rejectedReason == that.rejectedReason;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), rejectedReason);
    }

    @Override
    public String toString() {
        return "MvnBuildCacheRemoteStoreFinished_1_1{" +
                "id=" + id +
                ", stored=" + stored +
                ", failureId=" + failureId +
                ", rejectedReason=" + rejectedReason +
                '}';
    }

}
