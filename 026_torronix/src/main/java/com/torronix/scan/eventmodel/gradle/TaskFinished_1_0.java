/*
 * Holds a finished task's id, path and outcome in final fields, built by Jackson through the
 * annotated constructor. Every later TaskFinished version extends this class, so these three
 * fields are present in all of them.
 */
package com.torronix.scan.eventmodel.gradle;

import static com.torronix.enterprise.util.Preconditions.requireNonNull;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.task.TaskOutcome_1;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion
@PluginVersion
public class TaskFinished_1_0 implements EventData {

    public final long id;
    public final String path;
    public final TaskOutcome_1 outcome;

    @JsonCreator
    public TaskFinished_1_0(@HashId long id, String path, TaskOutcome_1 outcome) {
        this.id = id;
        // path and outcome go through requireNonNull before being stored; id is a primitive long,
        // so it needs no such check.
        this.path = requireNonNull(path);
        this.outcome = requireNonNull(outcome);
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
