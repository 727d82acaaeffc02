/*
 * Ties an id to a task by pairing the path of the owning build with the task's own path. Both
 * strings pass through Preconditions.checkNotNull in the constructor. equals, hashCode and
 * toString use id, buildPath and taskPath together.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "8.1")
@PluginVersion(since = "3.13")
public class TaskIdentity_1_0 implements EventData {

    public final long id;
    public final String buildPath;
    /**
     * Path of the task within its build. Two identities with the same taskPath but a different
     * buildPath are unequal.
     */
    public final String taskPath;

    @JsonCreator
    public TaskIdentity_1_0(
        @HashId
        long id,
        String buildPath,
        String taskPath
    ) {
        this.id = id;
        this.buildPath = Preconditions.checkNotNull(buildPath);
        this.taskPath = Preconditions.checkNotNull(taskPath);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TaskIdentity_1_0 that = (TaskIdentity_1_0) o;
        // Calls equals on the fields directly rather than through Objects.equals, relying on the
        // constructor having stored them through checkNotNull.
        return id == that.id && buildPath.equals(that.buildPath) && taskPath.equals(that.taskPath);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, buildPath, taskPath);
    }

    @Override
    public String toString() {
        return "TaskIdentity_1_0{" +
            "id='" + id + '\'' +
            ", buildPath='" + buildPath + '\'' +
            ", taskPath='" + taskPath + '\'' +
            '}';
    }

}
