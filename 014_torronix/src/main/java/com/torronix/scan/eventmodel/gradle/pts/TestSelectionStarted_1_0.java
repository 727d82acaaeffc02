package com.torronix.scan.eventmodel.gradle.pts;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.GradleVersion;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

/**
 * Start of a test selection for one task (written from its callers: the 1.1 version adds the
 * selection mode, and the serializer writes the task only).
 */
@PluginVersion(since = "3.10", until = "3.13")
@GradleVersion(since = "5.4")
public class TestSelectionStarted_1_0 implements EventData {
    public final long task;

    @JsonCreator
    public TestSelectionStarted_1_0(@HashId long task) {
        this.task = task;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TestSelectionStarted_1_0 that = (TestSelectionStarted_1_0) o;
        return task == that.task;
    }

    @Override
    public int hashCode() {
        return Objects.hash(task);
    }

    @Override
    public String toString() {
        return "TestSelectionStarted_1_0{" +
            "task=" + task +
            '}';
    }
}
