/*
 * Holds the result values of a build cache packing step: a primitive id, plus a boxed archive
 * size, a boxed entry count and a boxed failure id, any of which may be null. They are set once by
 * the Jackson constructor and compared and hashed by value.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.0")
public class MvnBuildCachePackFinished_1_0 implements EventData {
    /**
     * This is the only primitive field, so it is the one value that is always present.
     */
    public final long id;

    /**
     * The three boxed fields below can each be null independently of the others.
     */
    public final Long archiveSize;
    public final Long archiveEntryCount;
    public final Long failureId;

    @JsonCreator
    public MvnBuildCachePackFinished_1_0(
        @HashId long id,
        Long archiveSize,
        Long archiveEntryCount,
        @HashId Long failureId
    ) {
        this.id = id;
        this.archiveSize = archiveSize;
        this.archiveEntryCount = archiveEntryCount;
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
        MvnBuildCachePackFinished_1_0 that = (MvnBuildCachePackFinished_1_0) o;
        // The id compares with ==, and the boxed values use Objects.equals, so each pair of nulls
        // matches and each pair of Longs compares by numeric value.
        return id == that.id && Objects.equals(archiveSize, that.archiveSize) && Objects.equals(archiveEntryCount, that.archiveEntryCount) && Objects.equals(failureId, that.failureId);
    }

    @Override
    public int hashCode() {
        // For example, an id of 2, an archiveSize of 10, an entry count of 3 and a null failureId
        // give ((31+2)*31+10)*31+3 = 32026, then 32026*31+0 = 992806.
        return Objects.hash(id, archiveSize, archiveEntryCount, failureId);
    }

    @Override
    public String toString() {
        return "MvnBuildCachePackFinished_1_0{" +
                "id=" + id +
                ", archiveSize=" + archiveSize +
                ", archiveEntryCount=" + archiveEntryCount +
                ", failureId=" + failureId +
                '}';
    }
}
