/*
 * Extends TestSelectionStarted_1_0 with a selection mode, annotated for plugin 3.14 onward. The
 * constructor passes the task hash id to the parent, and the mode is added to equality, hashing
 * and toString.
 */
package com.torronix.scan.eventmodel.gradle.pts;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.GradleVersion;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@PluginVersion(since = "3.14")
@GradleVersion(since = "5.4")
public class TestSelectionStarted_1_1 extends TestSelectionStarted_1_0 {
    public final TestSelectionMode_1 selectionMode;

    @JsonCreator
    public TestSelectionStarted_1_1(@HashId long task, TestSelectionMode_1 selectionMode) {
        // Only task goes to the parent. selectionMode is assigned without a null check, so it may
        // be null.
        super(task);
        this.selectionMode = selectionMode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Inherited state is compared by the parent's equals. The mode is then compared with ==,
        // which suffices for enum constants and matches two nulls.
        if (!super.equals(o)) return false;
        TestSelectionStarted_1_1 that = (TestSelectionStarted_1_1) o;
        return selectionMode == that.selectionMode;
    }

    @Override
    public int hashCode() {
        // This combines the parent's hash with the mode, mirroring the two-step equals.
        return Objects.hash(super.hashCode(), selectionMode);
    }

    @Override
    public String toString() {
        return "TestSelectionStarted_1_1{" +
            "selectionMode=" + selectionMode +
            ", task=" + task +
            '}';
    }
}
