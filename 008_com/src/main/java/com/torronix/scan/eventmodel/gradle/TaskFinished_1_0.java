package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.task.TaskOutcome_1;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

/**
 * Models the fact that an attempt to execute a specific task with an identity specified by <code>path</code> was made.
 * The manner and the result of this attempt are described by <code>outcome</code>.
 */
@PluginVersion(since = "1.0", until = "1.0")
@GradleVersion(since = "2.0", until = "3.5")
public class TaskFinished_1_0 implements EventData {
    public final long id;
    public final String path;
    public final TaskOutcome_1 outcome;


    /**
     * path and outcome are required; a null for either is rejected.
     */
    @JsonCreator
    public TaskFinished_1_0(@HashId long id, String path, TaskOutcome_1 outcome) {
        this.id = id;
        this.path = ObjectSerializer.checkNotNull(path);
        this.outcome = ObjectSerializer.checkNotNull(outcome);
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
