/*
 * Outcome of unpacking a cache archive: a primitive id with a nullable archiveEntryCount and
 * failureId. Nothing ties these two together, so both may be null or both set. Equality and
 * hashing cover all three fields and reject subclasses through getClass.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.0")
public class MvnBuildCacheUnpackFinished_1_0 implements EventData {

    public final long id;
    /**
     * Boxed Long: null means absent, which is distinct from a count of zero, and two nulls compare
     * equal in equals.
     */
    public final Long archiveEntryCount;
    public final Long failureId;

    @JsonCreator
    public MvnBuildCacheUnpackFinished_1_0(
            @HashId long id,
            Long archiveEntryCount,
            @HashId Long failureId
    ) {
        this.id = id;
        this.archiveEntryCount = archiveEntryCount;
        this.failureId = failureId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MvnBuildCacheUnpackFinished_1_0 that = (MvnBuildCacheUnpackFinished_1_0) o;
        return id == that.id &&
                Objects.equals(archiveEntryCount, that.archiveEntryCount) &&
                Objects.equals(failureId, that.failureId);
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes the primitive id and treats null fields as 0.
        return Objects.hash(id, archiveEntryCount, failureId);
    }

    @Override
    public String toString() {
        return "MvnBuildCacheUnpackFinished_1_0{" +
                "id=" + id +
                ", archiveEntryCount=" + archiveEntryCount +
                ", failureId=" + failureId +
                '}';
    }
}
