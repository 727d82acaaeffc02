/*
 * Extends the 1_1 store event with a nullable maximumArtifactSize and hands the first four values
 * to the parent constructor, which also runs the stored/failureId check. equals and hashCode each
 * call the parent first and then add the new field, forming a chain through 1_1 and 1_0.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.23", until = "2.0")
public class MvnBuildCacheRemoteStoreFinished_1_2 extends MvnBuildCacheRemoteStoreFinished_1_1 {

    public final Long maximumArtifactSize;

    @JsonCreator
    public MvnBuildCacheRemoteStoreFinished_1_2(@HashId long id, Boolean stored, @HashId Long failureId,
                                                MvnBuildCacheArtifactRejectedReason_1_0 rejectedReason,
                                                Long maximumArtifactSize
    ) {
        super(id, stored, failureId, rejectedReason);
        this.maximumArtifactSize = maximumArtifactSize;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        MvnBuildCacheRemoteStoreFinished_1_2 that = (MvnBuildCacheRemoteStoreFinished_1_2) o;
        return Objects.equals(maximumArtifactSize, that.maximumArtifactSize);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), maximumArtifactSize);
    }

    @Override
    public String toString() {
        // Prints the new field first and the inherited ones after it, an order different from the
        // parent's toString. The prefix names this class, so logs show which version was built.
        return "MvnBuildCacheRemoteStoreFinished_1_2{" +
                "maximumArtifactSize=" + maximumArtifactSize +
                ", rejectedReason=" + rejectedReason +
                ", id=" + id +
                ", stored=" + stored +
                ", failureId=" + failureId +
                '}';
    }
}
