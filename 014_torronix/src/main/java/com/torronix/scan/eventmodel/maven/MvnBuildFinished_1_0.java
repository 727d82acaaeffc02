/*
 * Final event of a build, holding a failed flag and the ids of the recorded failures. The list is
 * stored as Preconditions.copyOf returns it and is compared with Objects.equals, which for lists
 * compares the elements in order.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.0")
public class MvnBuildFinished_1_0 implements EventData {

    public final boolean failed;

    /**
     * Nothing here links failed to the list contents, so failed may be true with an empty list or
     * false with ids present.
     */
    public final List<Long> failureIds;

    @JsonCreator
    public MvnBuildFinished_1_0(boolean failed, List<Long> failureIds) {
        this.failed = failed;
        this.failureIds = Preconditions.copyOf(failureIds);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MvnBuildFinished_1_0 that = (MvnBuildFinished_1_0) o;
        return failed == that.failed &&
                Objects.equals(failureIds, that.failureIds);
    }

    @Override
    public int hashCode() {
        return Objects.hash(failed, failureIds);
    }

    @Override
    public String toString() {
        return "MvnBuildFinished_1_0{" +
                "failed=" + failed +
                ", failureIds=" + failureIds +
                '}';
    }

}
