/*
 * Extends the load-finished event with a remoteCacheLocation string, passing the four shared
 * values to the parent constructor first. equals and hashCode chain to the parent and then fold in
 * the new field, so all five values take part.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "2.1")
public class MvnBuildCacheRemoteLoadFinished_1_1 extends MvnBuildCacheRemoteLoadFinished_1_0 {

    public final String remoteCacheLocation;

    @JsonCreator
    public MvnBuildCacheRemoteLoadFinished_1_1(
            @HashId long id,
            Boolean hit,
            Long archiveSize,
            @HashId Long failureId,
            String remoteCacheLocation
    ) {
        super(id, hit, archiveSize, failureId);
        this.remoteCacheLocation = remoteCacheLocation;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // super.equals repeats the class check and compares id, hit, archiveSize and failureId;
        // the location is compared only when those match.
        if (!super.equals(o)) return false;
        MvnBuildCacheRemoteLoadFinished_1_1 that = (MvnBuildCacheRemoteLoadFinished_1_1) o;
        return Objects.equals(remoteCacheLocation, that.remoteCacheLocation);
    }

    @Override
    public int hashCode() {
        // Using super.hashCode as the first element keeps hashing consistent with the chained
        // equals, since equal objects agree on all five fields.
        return Objects.hash(super.hashCode(), remoteCacheLocation);
    }

    @Override
    public String toString() {
        return "MvnBuildCacheRemoteLoadFinished_1_1{" +
                "id=" + id +
                ", hit=" + hit +
                ", archiveSize=" + archiveSize +
                ", failureId=" + failureId +
                ", remoteCacheLocation=" + remoteCacheLocation +
                '}';
    }
}
