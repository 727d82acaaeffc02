/*
 * Holds the outcome of a remote cache load, keyed by a primitive id, with boxed hit, archiveSize
 * and failureId so any of them can be absent. Jackson creates instances through the annotated
 * constructor. The 1_1 subclass adds a location field and reuses this class's equals and hashCode
 * through super calls.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.0", until = "2.0")
public class MvnBuildCacheRemoteLoadFinished_1_0 implements EventData {

    public final long id;
    /**
     * Boxed Boolean and Long: null is a value distinct from false or 0, and equals treats two
     * nulls as equal.
     */
    public final Boolean hit;
    public final Long archiveSize;
    public final Long failureId;

    @JsonCreator
    public MvnBuildCacheRemoteLoadFinished_1_0(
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
        if (this == o) return true;
        // Because of the getClass test, a 1_1 instance never equals a 1_0 instance, even when the
        // shared fields are identical.
        if (o == null || getClass() != o.getClass()) return false;
        MvnBuildCacheRemoteLoadFinished_1_0 that = (MvnBuildCacheRemoteLoadFinished_1_0) o;
        return id == that.id &&
                Objects.equals(hit, that.hit) &&
                Objects.equals(archiveSize, that.archiveSize) &&
                Objects.equals(failureId, that.failureId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, hit, archiveSize, failureId);
    }


    @Override
    public String toString() {
        return "MvnBuildCacheRemoteLoadFinished_1_0{" +
                "id=" + id +
                ", hit=" + hit +
                ", archiveSize=" + archiveSize +
                ", failureId=" + failureId +
                '}';
    }
}
