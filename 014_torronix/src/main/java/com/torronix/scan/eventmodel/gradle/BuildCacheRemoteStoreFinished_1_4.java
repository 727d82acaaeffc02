/*
 * Immutable event record that extends BuildCacheRemoteStoreFinished_1_3 with a nullable String,
 * remoteCacheLocation. Its constructor takes the 1_3 arguments in the same order plus the location
 * and passes the first five to the superclass. Equality and hashing build on the whole inherited
 * chain before the location is added.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "5.0")
@PluginVersion(since = "4.1")
public class BuildCacheRemoteStoreFinished_1_4 extends BuildCacheRemoteStoreFinished_1_3 {

    /**
     * Stored as given; the constructor does no null or format check.
     */
    public final String remoteCacheLocation;

    @JsonCreator
    public BuildCacheRemoteStoreFinished_1_4(
        @HashId long id,
        Boolean stored,
        @HashId Long failureId,
        BuildCacheArtifactRejectedReason_1_0 rejectedReason,
        Long maximumArtifactSize,
        String remoteCacheLocation
    ) {
        super(id, stored, failureId, rejectedReason, maximumArtifactSize);
        this.remoteCacheLocation = remoteCacheLocation;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requiring the exact class keeps a 1_4 from ever equaling a 1_3, even when its location
        // is null.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        BuildCacheRemoteStoreFinished_1_4 that = (BuildCacheRemoteStoreFinished_1_4) o;
        return Objects.equals(remoteCacheLocation, that.remoteCacheLocation);
    }

    @Override
    public int hashCode() {
        // Combines the inherited hash with the location, so two events that differ only in
        // location usually hash apart.
        return Objects.hash(super.hashCode(), remoteCacheLocation);
    }

    @Override
    public String toString() {
        return "BuildCacheRemoteStoreFinished_1_4{"
            + "remoteCacheLocation=" + remoteCacheLocation
            + ", maximumArtifactSize=" + maximumArtifactSize
            + ", rejectedReason=" + rejectedReason
            + ", failureId=" + failureId
            + ", id=" + id
            + ", stored=" + stored
            + ", failure=" + failure
            + '}';
    }
}
