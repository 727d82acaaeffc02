/*
 * Identifies a task by build path, task path and numeric task id. It is the key of the task id
 * store used by the execution, registration, realization and planned-task listeners. Equality and
 * hashCode compare all three fields.
 */
package com.torronix.scan.plugin.internal.taskevents;

import com.torronix.scan.plugin.internal.hashing.Hashable;
import com.torronix.scan.plugin.internal.hashing.HashSink;

public final class TaskKey implements Hashable {
    private final String buildPath;
    private final String taskPath;
    private final long taskId;

    private TaskKey(String buildPath, String taskPath, long taskId) {
        this.buildPath = buildPath;
        this.taskPath = taskPath;
        this.taskId = taskId;
    }

    public static TaskKey of(String buildPath, String taskPath, long taskId) {
        return new TaskKey(buildPath, taskPath, taskId);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Null or an object of any other class is unequal.
        if (o == null || getClass() != o.getClass()) return false;

        final TaskKey taskKey = (TaskKey) o;

        if (taskId != taskKey.taskId) return false;
        // Both paths must be non-null, since equals and hashCode dereference them without a check.
        if (!buildPath.equals(taskKey.buildPath)) {
            return false;
        }
        return taskPath.equals(taskKey.taskPath);
    }

    // Only the build path and task path contribute to the hash; the task id does not.
    @Override
    public void hashInto(HashSink spec) {
        spec.hashString(buildPath);
        spec.hashString(taskPath);
    }

    @Override
    public int hashCode() {
        int result = buildPath.hashCode();
        result = 31 * result + taskPath.hashCode();
        // Folds the task id the same way as Long.hashCode and combines it with the path hashes
        // using the usual multiplier of 31.
        result = 31 * result + (int) (taskId ^ (taskId >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // The task path is printed under the label path.
        return "TaskKey{" +
            "buildPath='" + buildPath + '\'' +
            ", path='" + taskPath + '\'' +
            ", taskId=" + taskId +
            '}';
    }
}
