/*
 * Extends the TaskStarted_1_0 task-start event with a nullable thread value. The JsonCreator
 * constructor hands id, path and className to the superclass and keeps only thread here. equals,
 * hashCode and toString each build on the superclass result and then add thread, so two events
 * match only when both the inherited fields and thread match.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "2.0", until = "3.5")
@PluginVersion(since = "1.4", until = "1.4")
public class TaskStarted_1_1 extends TaskStarted_1_0 {

    /**
     * Boxed Long, so thread may be null, and Objects.equals treats two null threads as equal.
     */
    @GradleVersion(since = "2.0", until = "4.10")
    @PluginVersion(since = "1.4", until = "2.0")
    public final Long thread;

    @JsonCreator
    public TaskStarted_1_1(@HashId long id, String path, String className, Long thread) {
        super(id, path, className);
        this.thread = thread;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        TaskStarted_1_1 that = (TaskStarted_1_1) o;
        return Objects.equals(thread, that.thread);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), thread);
    }

    @Override
    public String toString() {
        return "TaskStarted_1_1{" +
                "thread=" + thread +
                ", id=" + id +
                ", path='" + path + '\'' +
                ", className='" + className + '\'' +
                '}';
    }
}
