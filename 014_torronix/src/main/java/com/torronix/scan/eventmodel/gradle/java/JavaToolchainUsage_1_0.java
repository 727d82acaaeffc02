/*
 * Immutable event data joining a task value and a toolchain value, both longs marked @HashId, with
 * a tool name; Jackson builds it through the @JsonCreator constructor. equals, hashCode and
 * toString cover all three fields.
 */
package com.torronix.scan.eventmodel.gradle.java;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.GradleVersion;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@PluginVersion(since = "3.11")
@GradleVersion(since = "7.6")
public class JavaToolchainUsage_1_0 implements EventData {

    public final long taskId;
    public final String toolName;
    public final long toolchainId;

    /**
     * The parameter order is taskId, toolchainId, toolName, which differs from the field order;
     * both ids are long, so swapping them at a call site still compiles.
     */
    @JsonCreator
    public JavaToolchainUsage_1_0(@HashId long taskId,
                                  @HashId long toolchainId,
                                  String toolName) {

        this.taskId = taskId;
        this.toolName = Preconditions.checkNotNull(toolName);
        this.toolchainId = toolchainId;
    }

    @Override
    public String toString() {
        return "JavaToolchainUsage_1_0{" +
                "taskId=" + taskId +
                ", toolName=" + toolName +
                ", toolchainId=" + toolchainId +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        JavaToolchainUsage_1_0 that = (JavaToolchainUsage_1_0) o;
        // The two primitive ids are compared first with ==, so the string comparison runs only
        // when both match.
        return taskId == that.taskId &&
                toolchainId == that.toolchainId &&
                Objects.equals(toolName, that.toolName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(taskId, toolName, toolchainId);
    }
}
