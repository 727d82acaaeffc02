/*
 * Immutable task key of build path, task path and numeric id, built through the generated
 * TaskKeyValue. getPath prefixes the build path unless it is ":", e.g. build ":inc" with task
 * ":app:test" gives ":inc:app:test".
 */
package com.torronix.enterprise.testdistribution.obfuscated.buildscan;

import org.gradle.api.internal.project.taskfactory.TaskIdentity;
import org.immutables.value.Value;

@Value.Immutable
public interface TaskKey {

    static TaskKey fromTaskIdentity(TaskIdentity<?> task) {
        return TaskKey.create(task.buildPath.getPath(), task.projectPath.getPath(), task.getId());
    }

    static TaskKey create(String buildPath, String taskPath, long taskId) {
        return TaskKeyValue.create(buildPath, taskPath, taskId);
    }

    String getBuildPath();

    String getTaskPath();

    long getTaskId();

    default String getPath() {
        return isRoot() ? getTaskPath() : getBuildPath() + getTaskPath();
    }

    default boolean isRoot() {
        return ":".equals(getBuildPath());
    }

}
