/*
 * Reports that a task finished, with its numeric id, its path and its outcome. The constructor
 * keeps the id unchanged and passes both path and outcome through a_2.b. TaskFinished_1_1 builds
 * on this class by calling this constructor and this equals from its own.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.a.a_2;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.task.TaskOutcome_1;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion
@PluginVersion
public class TaskFinished_1_0 implements EventData {

    public final long id;
    public final String path;
    public final TaskOutcome_1 outcome;

    @JsonCreator
    public TaskFinished_1_0(@HashId long id, String path, TaskOutcome_1 outcome) {
        this.id = id;
        this.path = a_2.b(path);
        this.outcome = a_2.b(outcome);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TaskFinished_1_0 that = (TaskFinished_1_0) o;
        return id == that.id &&
                Objects.equals(path, that.path) &&
                outcome == that.outcome;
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
