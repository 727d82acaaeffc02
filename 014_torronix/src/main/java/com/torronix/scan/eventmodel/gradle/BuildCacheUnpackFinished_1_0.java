/*
 * Immutable event record carrying an id, a nullable archive entry count and a nullable
 * ExceptionTree_1_0 failure, built by Jackson through the @JsonCreator constructor. No field is
 * checked, so any mix of nulls is accepted. BuildCacheUnpackFinished_1_1 passes null for failure
 * and reuses this equals and hashCode.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.exception.ExceptionTree_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "4.1")
@PluginVersion(since = "1.9", until = "1.13")
public class BuildCacheUnpackFinished_1_0 implements EventData {

    public final long id;
    /**
     * Boxed Long, so null is a value distinct from zero, and it is compared with Objects.equals
     * rather than ==.
     */
    public final Long archiveEntryCount;
    public final ExceptionTree_1_0 failure;

    @JsonCreator
    public BuildCacheUnpackFinished_1_0(
        @HashId long id,
        Long archiveEntryCount,
        ExceptionTree_1_0 failure
    ) {
        this.id = id;
        this.archiveEntryCount = archiveEntryCount;
        this.failure = failure;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BuildCacheUnpackFinished_1_0 that = (BuildCacheUnpackFinished_1_0) o;
        return id == that.id
            && Objects.equals(archiveEntryCount, that.archiveEntryCount)
            && Objects.equals(failure, that.failure);
    }

    @Override
    public int hashCode() {
        // A null failure is still accepted here and adds 0 for its slot.
        return Objects.hash(id, archiveEntryCount, failure);
    }

    @Override
    public String toString() {
        return "BuildCacheUnpackFinished_1_0{"
            + "id=" + id
            + ", archiveEntryCount=" + archiveEntryCount
            + ", failure=" + failure
            + '}';
    }
}
