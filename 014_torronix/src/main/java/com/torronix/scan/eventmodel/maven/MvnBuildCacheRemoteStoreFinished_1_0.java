/*
 * Outcome of a remote cache store: a primitive id plus a nullable stored flag and failureId. This
 * base version has no rule linking stored and failureId, so both may be null or both set; the 1_1
 * subclass adds that check. Its declared extension range ends at 1.17, and the next version's
 * range starts at 1.18.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.0", until = "1.17")
public class MvnBuildCacheRemoteStoreFinished_1_0 implements EventData {

    public final long id;
    public final Boolean stored;
    public final Long failureId;

    @JsonCreator
    public MvnBuildCacheRemoteStoreFinished_1_0(
            @HashId long id,
            Boolean stored,
            @HashId Long failureId
    ) {
        this.id = id;
        this.stored = stored;
        this.failureId = failureId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass check keeps instances of the 1_1, 1_2 and 1_3 subclasses from equaling a
        // base instance that has the same values.
        if (o == null || getClass() != o.getClass()) return false;
        MvnBuildCacheRemoteStoreFinished_1_0 that = (MvnBuildCacheRemoteStoreFinished_1_0) o;
        return id == that.id &&
                Objects.equals(stored, that.stored) &&
                Objects.equals(failureId, that.failureId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, stored, failureId);
    }

    @Override
    public String toString() {
        return "MvnBuildCacheRemoteStoreFinished_1_0{" +
                "id=" + id +
                ", stored=" + stored +
                ", failureId=" + failureId +
                '}';
    }

}
