/*
 * Holds the values of a local build cache load: the load's id, whether it hit, the archive size
 * and a failure id. The last three are boxed, so each can be null independently. All four are set
 * by the Jackson constructor and compared and hashed by value.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.1")
public class MvnBuildCacheLocalLoadFinished_1_0 implements EventData {

    /**
     * This is a primitive long, so unlike the other three fields it always has a value.
     */
    public final long id;
    public final Boolean hit;
    public final Long archiveSize;
    public final Long failureId;

    @JsonCreator
    public MvnBuildCacheLocalLoadFinished_1_0(
        @HashId long id,
        Boolean hit,
        Long archiveSize,
        @HashId Long failureId
    ) {
        this.id = id;
        this.hit = hit;
        this.archiveSize = archiveSize;
        this.failureId = failureId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MvnBuildCacheLocalLoadFinished_1_0 that = (MvnBuildCacheLocalLoadFinished_1_0) o;
        // The id compares with ==, and the boxed fields use Objects.equals, so a null hit equals
        // only another null and never Boolean.FALSE.
        return id == that.id && Objects.equals(hit, that.hit) && Objects.equals(archiveSize, that.archiveSize) && Objects.equals(failureId, that.failureId);
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes the id and hashes each null as 0. For example, an id of 1 with the
        // other three fields null gives 31*(31*(31*(31+1)))) = 953312.
        return Objects.hash(id, hit, archiveSize, failureId);
    }

    @Override
    public String toString() {
        return "MvnBuildCacheLocalLoadFinished_1_0{" +
                "id=" + id +
                ", hit=" + hit +
                ", archiveSize=" + archiveSize +
                ", failureId=" + failureId +
                '}';
    }
}
