/*
 * Root of a chain of task-finished events: this class holds the task id, a checked path and a
 * checked outcome. Each later TaskFinished version subclasses the previous one, adding fields and
 * delegating construction, equals and hashCode to it.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.task.TaskOutcome_1;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "2.0", until = "3.5")
@PluginVersion(since = "1.0", until = "1.0")
public class TaskFinished_1_0 implements EventData {

    public final long id;

    public final String path;
    public final TaskOutcome_1 outcome;

    @JsonCreator
    public TaskFinished_1_0(@HashId long id, String path, TaskOutcome_1 outcome) {
        this.id = id;
        this.path = Preconditions.checkNotNull(path);
        this.outcome = Preconditions.checkNotNull(outcome);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TaskFinished_1_0 that = (TaskFinished_1_0) o;
        // outcome is compared by reference with ==, while path uses Objects.equals; the getClass
        // test above keeps a subclass instance from ever equalling this one.
        return id == that.id && Objects.equals(path, that.path) && outcome == that.outcome;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, path, outcome);
    }

    @Override
    public String toString() {
        return "TaskFinished_1_0{" +
               "id=" + id +
               ", path='" + path + '\'' +
               ", outcome=" + outcome +
               '}';
    }
}
