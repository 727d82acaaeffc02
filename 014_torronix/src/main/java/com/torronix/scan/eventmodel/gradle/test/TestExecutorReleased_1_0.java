/*
 * Immutable event carrying only a task id and an id, built by Jackson through the annotated
 * constructor and compared by both values.
 */
package com.torronix.scan.eventmodel.gradle.test;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.GradleVersion;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "5.4")
@PluginVersion(since = "3.14")
public class TestExecutorReleased_1_0 implements EventData {

    public final long task;
    public final long id;

    @JsonCreator
    public TestExecutorReleased_1_0(@HashId long task, @HashId long id) {
        this.task = task;
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TestExecutorReleased_1_0 that = (TestExecutorReleased_1_0) o;
        // Both fields are primitive, so == compares them directly and there is no null case.
        return task == that.task &&
            id == that.id;
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes both longs; for task 1 and id 2 the result is 31 * (31 * 1 + 1) + 2 =
        // 994.
        return Objects.hash(task, id);
    }

    @Override
    public String toString() {
        return "TestExecutorReleased_1_0{" +
            "task=" + task +
            ", id=" + id +
            '}';
    }
}
