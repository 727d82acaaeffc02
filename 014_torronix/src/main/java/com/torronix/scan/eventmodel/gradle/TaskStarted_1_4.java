/*
 * Adds a buildPath string and forwards the remaining values to TaskStarted_1_3, so noActions stays
 * false. equals and hashCode chain to the superclass and then fold in buildPath, which may be null
 * and is compared with Objects.equals.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "4.0")
@PluginVersion(since = "1.11", until = "2.0")
public class TaskStarted_1_4 extends TaskStarted_1_3 {

    public final String buildPath;

    /**
     * buildPath comes second, before path. Both are Strings, so a caller who swaps them still
     * compiles and silently stores the values in the wrong fields.
     */
    @JsonCreator
    public TaskStarted_1_4(@HashId long id, String buildPath, String path, String className, Long thread) {
        super(id, path, className, thread);
        this.buildPath = buildPath;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        TaskStarted_1_4 that = (TaskStarted_1_4) o;
        return Objects.equals(buildPath, that.buildPath);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), buildPath);
    }

    @Override
    public String toString() {
        return "TaskStarted_1_4{" +
                "buildPath='" + buildPath + '\'' +
                ", noActions=" + noActions +
                ", thread=" + thread +
                ", id=" + id +
                ", path='" + path + '\'' +
                ", className='" + className + '\'' +
                '}';
    }
}
