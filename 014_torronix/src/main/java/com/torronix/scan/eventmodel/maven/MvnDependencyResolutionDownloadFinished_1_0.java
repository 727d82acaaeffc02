/*
 * Records the end of one dependency download as immutable event data: a numeric id plus an
 * optional size and an optional failure id. The last two are boxed so they can be null.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.9")
public class MvnDependencyResolutionDownloadFinished_1_0 implements EventData {
    public final long id;
    public final Long size;
    public final Long failureId;

    @JsonCreator
    public MvnDependencyResolutionDownloadFinished_1_0(@HashId long id, Long size, @HashId Long failureId) {
        this.id = id;
        this.size = size;
        this.failureId = failureId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MvnDependencyResolutionDownloadFinished_1_0 that = (MvnDependencyResolutionDownloadFinished_1_0) o;
        // The primitive id is compared with ==, and the two boxed Longs with Objects.equals, so
        // two null sizes count as equal.
        return id == that.id && Objects.equals(size, that.size) && Objects.equals(failureId, that.failureId);
    }

    @Override
    public int hashCode() {
        // A null size or failureId adds 0 inside Objects.hash.
        return Objects.hash(id, size, failureId);
    }

    @Override
    public String toString() {
        return "MvnDependencyResolutionDownloadFinished_1_0{" +
                "id=" + id +
                ", size=" + size +
                ", failureId=" + failureId +
                '}';
    }
}
