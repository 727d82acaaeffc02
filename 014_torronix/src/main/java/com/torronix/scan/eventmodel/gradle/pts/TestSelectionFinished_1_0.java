/*
 * Event data marking the end of test selection for a task. It carries a failure type and a boxed
 * failure id, and neither is null-checked. It is annotated for plugin 3.10 through 3.13 and is
 * extended by TestSelectionFinished_1_1.
 */
package com.torronix.scan.eventmodel.gradle.pts;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.GradleVersion;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@PluginVersion(since = "3.10", until = "3.13")
@GradleVersion(since = "5.4")
public class TestSelectionFinished_1_0 implements EventData {
    public final long task;
    public final TestSelectionFailureType_1 failureType;
    /**
     * Boxing the failure id lets it be null, while task stays a primitive that always holds a
     * value.
     */
    public final Long failureId;

    @JsonCreator
    public TestSelectionFinished_1_0(@HashId long task, TestSelectionFailureType_1 failureType, Long failureId) {
        this.task = task;
        // Neither failureType nor failureId is checked, so either may be null after
        // deserialization.
        this.failureType = failureType;
        this.failureId = failureId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TestSelectionFinished_1_0 that = (TestSelectionFinished_1_0) o;
        // Enum constants are singletons, so == compares failureType correctly and treats two nulls
        // as equal. Objects.equals handles a null failureId on either side.
        return task == that.task &&
            failureType == that.failureType &&
            Objects.equals(failureId, that.failureId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(task, failureType, failureId);
    }

    @Override
    public String toString() {
        return "TestSelectionFinished_1_0{" +
            "task=" + task +
            ", failureType=" + failureType +
            ", failureId=" + failureId +
            '}';
    }
}
