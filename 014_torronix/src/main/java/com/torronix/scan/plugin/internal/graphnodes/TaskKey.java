/*
 * Identifies a task by its build path, task path and numeric id. Equality and hashCode use all
 * three fields, but writeTo writes only the two paths, so keys that differ only in taskId produce
 * the same written key.
 */
package com.torronix.scan.plugin.internal.graphnodes;

import com.torronix.scan.plugin.internal.PathUtils;
import com.torronix.scan.plugin.internal.ids.KeyBuilder;

import org.gradle.api.internal.project.taskfactory.TaskIdentity;

public final class TaskKey implements PlannedNodeKey, TaskKeyIdentity {

    private final String buildPath;
    private final String path;
    private final long taskId;

    // Do not create directly, use the factory methods
    private TaskKey(String buildPath, String path, long taskId) {
        this.buildPath = buildPath;
        this.path = path;
        this.taskId = taskId;
    }

    public static TaskKey of(String buildPath, String path, long taskId) {
        return new TaskKey(buildPath, path, taskId);
    }

    public static TaskKey fromTaskIdentity(TaskIdentity<?> taskIdentity) {
        // The task path is the project path with the task name appended as a child.
        return of(taskIdentity.buildPath.getPath(), taskIdentity.projectPath.child(taskIdentity.name).getPath(), taskIdentity.getId());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TaskKey taskKey = (TaskKey) o;

        // The long taskId is compared first because it is the cheapest check.
        return taskId == taskKey.taskId && buildPath.equals(taskKey.buildPath) && path.equals(taskKey.path);
    }

    @Override
    public void writeTo(KeyBuilder keyBuilder) {
        // taskId is left out on purpose here, unlike equals and hashCode.
        keyBuilder.putString(buildPath);
        keyBuilder.putString(path);
    }

    @Override
    public int hashCode() {
        int result = buildPath.hashCode();
        result = 31 * result + path.hashCode();
        // The two 32-bit halves of the long are combined with XOR, the same way Long.hashCode does
        // it.
        result = 31 * result + (int) (taskId ^ (taskId >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "TaskKey{" +
                "buildPath='" + buildPath + '\'' +
                ", path='" + path + '\'' +
                ", taskId=" + taskId +
                '}';
    }

    public String getBuildPath() {
        return buildPath;
    }

    public String getPath() {
        return path;
    }

    public long getTaskId() {
        return taskId;
    }

    public String getDisplayPath() {
        // Outside the root build the build path is put in front, so buildPath ":inc" and path
        // ":lib:jar" give ":inc:lib:jar".
        return isRootBuild() ? path : buildPath + path;
    }

    public boolean isRootBuild() {
        return PathUtils.isRootPath(buildPath);
    }
}
