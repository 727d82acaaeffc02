/*
 * Latest store-finished version, adding a remoteCacheLocation string on top of 1_2; its declared
 * extension range starts at 2.1 and has no end. Construction runs through the 1_2, 1_1 and 1_0
 * constructors, so the exclusive stored/failureId check still applies, and equality walks the same
 * chain down to the id.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "2.1")
public class MvnBuildCacheRemoteStoreFinished_1_3 extends MvnBuildCacheRemoteStoreFinished_1_2 {

    public final String remoteCacheLocation;

    @JsonCreator
    public MvnBuildCacheRemoteStoreFinished_1_3(@HashId long id,
                                                Boolean stored,
                                                @HashId Long failureId,
                                                MvnBuildCacheArtifactRejectedReason_1_0 rejectedReason,
                                                Long maximumArtifactSize,
                                                String remoteCacheLocation
    ) {
        super(id, stored, failureId, rejectedReason, maximumArtifactSize);
        this.remoteCacheLocation = remoteCacheLocation;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // A getClass check runs at each of the four levels of the chain, so only two 1_3 instances
        // can be equal.
        if (!super.equals(o)) return false;
        MvnBuildCacheRemoteStoreFinished_1_3 that = (MvnBuildCacheRemoteStoreFinished_1_3) o;
        return Objects.equals(remoteCacheLocation, that.remoteCacheLocation);
    }

    @Override
    public int hashCode() {
        // Hashes are nested: each level combines its parent's hash with its own field, so the
        // final value depends on all six fields.
        return Objects.hash(super.hashCode(), remoteCacheLocation);
    }

    @Override
    public String toString() {
        return "MvnBuildCacheRemoteStoreFinished_1_3{" +
                "remoteCacheLocation=" + remoteCacheLocation +
                ", maximumArtifactSize=" + maximumArtifactSize +
                ", rejectedReason=" + rejectedReason +
                ", id=" + id +
                ", stored=" + stored +
                ", failureId=" + failureId +
                '}';
    }
}
