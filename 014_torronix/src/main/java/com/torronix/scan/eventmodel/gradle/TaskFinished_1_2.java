/*
 * Extends the task-finished event with a cacheable flag and nothing else; construction, equality
 * and hashing delegate up through TaskFinished_1_1 and TaskFinished_1_0 before handling the flag.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.task.TaskOutcome_1;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "2.0", until = "3.5")
@PluginVersion(since = "1.3", until = "1.5")
public class TaskFinished_1_2 extends TaskFinished_1_1 {

    public final boolean cacheable;

    @JsonCreator
    public TaskFinished_1_2(@HashId long id, String path, TaskOutcome_1 outcome, String skipMessage, boolean cacheable) {
        super(id, path, outcome, skipMessage);
        this.cacheable = cacheable;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Example: two instances equal in every inherited field but with cacheable true and false
        // pass this line and then fail on the comparison below.
        if (!super.equals(o)) return false;
        TaskFinished_1_2 that = (TaskFinished_1_2) o;
        return cacheable == that.cacheable;
    }

    @Override
    public int hashCode() {
        // The boolean is boxed and combined with the inherited hash, so flipping it alone changes
        // the hash.
        return Objects.hash(super.hashCode(), cacheable);
    }

    @Override
    public String toString() {
        return "TaskFinished_1_2{" +
               "cacheable=" + cacheable +
               ", skipMessage='" + skipMessage + '\'' +
               ", id=" + id +
               ", path='" + path + '\'' +
               ", outcome=" + outcome +
               '}';
    }
}
