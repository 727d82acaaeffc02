/*
 * Event recording a task start by id, path and class name; path and class name must be non-null,
 * and all three fields decide equality.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

/**
 * A task started: its id, path and class.
 */
public class TaskStarted_1_0 implements EventData {
    public final long id;
    public final String path;
    public final String className;

    @JsonCreator
    public TaskStarted_1_0(long id, String path, String className) {
        this.id = id;
        // A null path or className throws NullPointerException at construction, so later code can
        // read them without null checks.
        this.path = Objects.requireNonNull(path);
        this.className = Objects.requireNonNull(className);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TaskStarted_1_0 that = (TaskStarted_1_0) o;
        // Equal only when id, path and className all match.
        return id == that.id
            && Objects.equals(path, that.path)
            && Objects.equals(className, that.className);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares.
        return Objects.hash(id, path, className);
    }

    @Override
    public String toString() {
        return "TaskStarted_1_0{" +
            "id=" + id +
            ", path=" + path +
            ", className=" + className +
            '}';
    }
}
