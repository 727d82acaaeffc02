/*
 * Event record that swaps the inherited failure tree for a failureId reference. The constructor
 * always passes null as failure to BuildCacheUnpackFinished_1_0 and then requires exactly one of
 * the entry count and failureId to be present. Because the inherited failure is null on every
 * instance, the superclass equals in practice compares only id and entry count.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "4.1")
@PluginVersion(since = "1.14")
public class BuildCacheUnpackFinished_1_1 extends BuildCacheUnpackFinished_1_0 {

    public final Long failureId;

    @JsonCreator
    public BuildCacheUnpackFinished_1_1(
        @HashId long id,
        Long archiveEntryCount,
        @HashId Long failureId
    ) {
        super(id, archiveEntryCount, null);
        // The check can only run after super, since Java requires that call first. For example, a
        // count of 12 with failureId null passes, while both null or both set fails. The message
        // is given as a supplier, so its string is built only if Preconditions invokes it.
        this.failureId = failureId;
        // exactly one of archiveEntryCount and failureId is set
        Preconditions.checkArgument(
            (archiveEntryCount != null && failureId == null) || (archiveEntryCount == null && failureId != null),
            () -> id + ", " + archiveEntryCount + ", " + failureId
        );
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        BuildCacheUnpackFinished_1_1 that = (BuildCacheUnpackFinished_1_1) o;
        return Objects.equals(failureId, that.failureId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), failureId);
    }

    @Override
    public String toString() {
        return "BuildCacheUnpackFinished_1_1{"
            + "failureId=" + failureId
            + ", id=" + id
            + ", archiveEntryCount=" + archiveEntryCount
            + ", failure=" + failure
            + '}';
    }
}
