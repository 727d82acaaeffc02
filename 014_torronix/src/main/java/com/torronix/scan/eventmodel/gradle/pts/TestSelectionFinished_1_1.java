/*
 * Adds a selection profile to the finished event, annotated for plugin 3.14 onward. The other
 * three fields come from TestSelectionFinished_1_0, and equality and hashing chain to it.
 */
package com.torronix.scan.eventmodel.gradle.pts;

import com.torronix.scan.eventmodel.gradle.GradleVersion;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@PluginVersion(since = "3.14")
@GradleVersion(since = "5.4")
public class TestSelectionFinished_1_1 extends TestSelectionFinished_1_0 {
    public final SelectionProfile_1 selectionProfile;

    /**
     * The first three arguments are passed unchanged to the parent. selectionProfile is stored
     * without a null check.
     */
    @JsonCreator
    public TestSelectionFinished_1_1(long task, TestSelectionFailureType_1 failureType, Long failureId, SelectionProfile_1 selectionProfile) {
        super(task, failureType, failureId);
        this.selectionProfile = selectionProfile;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        TestSelectionFinished_1_1 that = (TestSelectionFinished_1_1) o;
        // super.equals has already matched task, failureType and failureId. The == here then
        // requires the same selectionProfile reference, or both null.
        return selectionProfile == that.selectionProfile;
    }

    @Override
    public int hashCode() {
        // Including super.hashCode keeps the hash consistent with the chained equals.
        return Objects.hash(super.hashCode(), selectionProfile);
    }

    @Override
    public String toString() {
        // Prints the 1_1 class name.
        return "TestSelectionFinished_1_1{" +
            "task=" + task +
            ", failureType=" + failureType +
            ", failureId=" + failureId +
            ", selectionProfile=" + selectionProfile +
            '}';
    }
}
