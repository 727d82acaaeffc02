/*
 * Remote cache load result that adds the remote cache location to the 1_1 record. All outcome
 * validation happens in the parent constructor, which runs first, so a bad hit, size and failureId
 * combination throws before the location is stored. The location itself is unchecked and may be
 * null.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since="5.0")
@PluginVersion(since="4.1")
public class BuildCacheRemoteLoadFinished_1_2 extends BuildCacheRemoteLoadFinished_1_1 {
    public final String remoteCacheLocation;

    @JsonCreator
    public BuildCacheRemoteLoadFinished_1_2(@HashId long id,
                                            Boolean hit,
                                            Long archiveSize,
                                            @HashId Long failureId,
                                            String remoteCacheLocation)
    {
        super(id, hit, archiveSize, failureId);
        this.remoteCacheLocation = remoteCacheLocation;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Chains through the 1_1 and 1_0 equals, so id, hit, size, failure and failureId must all
        // match before the location is compared.
        if (!super.equals(o)) return false;
        BuildCacheRemoteLoadFinished_1_2 that = (BuildCacheRemoteLoadFinished_1_2) o;
        return Objects.equals(remoteCacheLocation, that.remoteCacheLocation);
    }

    @Override
    public int hashCode() {
        // Nests the parent hash, which itself nests the 1_0 hash, then mixes in the location.
        return Objects.hash(super.hashCode(), remoteCacheLocation);
    }

    @Override
    public String toString() {
        // The location is printed under the label remoteCacheServer, not under its field name.
        return "BuildCacheRemoteLoadFinished_1_2{" +
            "remoteCacheServer=" + remoteCacheLocation +
            ", failureId=" + failureId +
            ", id=" + id +
            ", hit=" + hit +
            ", archiveSize=" + archiveSize +
            ", failureId=" + failureId +
            '}';
    }
}
