/*
 * Immutable event recording, for one task id, two int settings, maxParallelForks and forkEvery.
 * Jackson builds it through the annotated constructor, and it is compared by all three values.
 */
package com.torronix.scan.eventmodel.gradle.test;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.GradleVersion;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "5.0")
@PluginVersion(since = "3.14")
public class TestTaskConfiguration_1_0 implements EventData {
    public final long task;
    public final int maxParallelForks;
    public final int forkEvery;

    /**
     * No range check is done, so zero or negative counts are stored as given.
     */
    @JsonCreator
    public TestTaskConfiguration_1_0(@HashId long task, int maxParallelForks, int forkEvery) {
        this.task = task;
        this.maxParallelForks = maxParallelForks;
        this.forkEvery = forkEvery;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TestTaskConfiguration_1_0 that = (TestTaskConfiguration_1_0) o;
        // All three fields are primitives, so equality is plain == with no null handling needed.
        return task == that.task &&
            maxParallelForks == that.maxParallelForks &&
            forkEvery == that.forkEvery;
    }

    @Override
    public int hashCode() {
        // Objects.hash combines the fields in declaration order; task 0, maxParallelForks 1 and
        // forkEvery 0 give ((1 * 31 + 0) * 31 + 1) * 31 + 0 = 29822.
        return Objects.hash(task, maxParallelForks, forkEvery);
    }

    @Override
    public String toString() {
        return "TestTaskConfiguration_1_0{" +
            "task=" + task +
            ", maxParallelForks=" + maxParallelForks +
            ", forkEvery=" + forkEvery +
            '}';
    }
}
