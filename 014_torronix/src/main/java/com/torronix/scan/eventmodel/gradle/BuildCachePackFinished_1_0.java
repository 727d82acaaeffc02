/*
 * Reports how a build cache pack attempt ended: an @HashId id, the archive size and entry count,
 * and an ExceptionTree_1_0 failure. Unlike the local load and store events in this package, the
 * constructor checks nothing. Any mix of null size, count and failure is stored as given.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.exception.ExceptionTree_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "4.1")
@PluginVersion(since = "1.9", until = "1.13")
public class BuildCachePackFinished_1_0 implements EventData {

    /**
     * The id of the pack attempt.
     */
    public final long id;
    /**
     * The size of the packed archive.
     */
    public final Long archiveSize;
    /**
     * The number of entries in the packed archive.
     */
    public final Long archiveEntryCount;
    /**
     * The exception that happened during pack.
     */
    public final ExceptionTree_1_0 failure;

    @JsonCreator
    public BuildCachePackFinished_1_0(@HashId long id, Long archiveSize, Long archiveEntryCount, ExceptionTree_1_0 failure) {
        this.id = id;
        this.archiveSize = archiveSize;
        this.archiveEntryCount = archiveEntryCount;
        this.failure = failure;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BuildCachePackFinished_1_0 that = (BuildCachePackFinished_1_0) o;
        // Every boxed field goes through Objects.equals, so two nulls match, and failure equality
        // rests on ExceptionTree_1_0.equals.
        return id == that.id &&
            Objects.equals(archiveSize, that.archiveSize) &&
            Objects.equals(archiveEntryCount, that.archiveEntryCount) &&
            Objects.equals(failure, that.failure);
    }

    @Override
    public int hashCode() {
        // Objects.hash maps null fields to 0. An event with id 5 and everything else null hashes
        // to ((31+5)*31*31)*31 = 1072476.
        return Objects.hash(id, archiveSize, archiveEntryCount, failure);
    }

    @Override
    public String toString() {
        return "BuildCachePackFinished_1_0{" +
            "id=" + id +
            ", archiveSize=" + archiveSize +
            ", archiveEntryCount=" + archiveEntryCount +
            ", failure=" + failure +
            '}';
    }
}
