/*
 * Holds the root paths given at construction and a concurrent map of test task input snapshots. A
 * TaskInputsNotificationListener fills that map while the build runs. decorateListener must be
 * applied to the build's notification listener before any snapshot is captured. findTaskInputs
 * then reads the map by the task's build path, task path and id.
 */
package com.torronix.scan.plugin.internal.testselection;

import com.torronix.enterprise.version.buildagent.BuildToolVersion;
import com.torronix.enterprise.version.features.BuildAgentFeatures;
import com.torronix.scan.eventmodel.gradle.fileref.FileRefRootType_1;
import com.torronix.scan.plugin.internal.taskevents.TaskKey;
import com.torronix.scan.plugin.internal.operations.CompositeListener;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import org.gradle.api.internal.tasks.SnapshotTaskInputsBuildOperationType;
import org.gradle.internal.operations.notify.BuildOperationNotificationListener;

public final class TaskInputsStore implements TaskInputsTracker {

    private final Map<FileRefRootType_1, String> rootPaths;
    /**
     * Written only by listeners created in decorateListener. Each call on a supported version
     * creates a new listener that writes into this same map.
     */
    private final Map<TaskKey, SnapshotTaskInputsBuildOperationType.Result> taskInputsByKey = new ConcurrentHashMap<>();

    public TaskInputsStore(Map<FileRefRootType_1, String> rootPaths) {
        this.rootPaths = rootPaths;
    }

    @Override
    public Map<FileRefRootType_1, String> getRootPaths() {
        return rootPaths;
    }

    @Override
    public Optional<SnapshotTaskInputsBuildOperationType.Result> findTaskInputs(String buildPath, String taskPath, long taskId) {
        TaskKey taskKey = TaskKey.of(buildPath, taskPath, taskId);
        // Empty when no snapshot was captured for the task, or after the task has finished and its
        // entry was removed.
        return Optional.ofNullable(taskInputsByKey.get(taskKey));
    }

    @Override
    public BuildOperationNotificationListener decorateListener(BuildToolVersion gradleVersion, BuildOperationNotificationListener listener) {
        // test task inputs are only captured on Gradle versions that support it
        if (gradleVersion.isAtLeast(BuildAgentFeatures.TEST_TASK_INPUTS)) {
            BuildOperationNotificationListener capturerListener = new TaskInputsNotificationListener(gradleVersion, taskInputsByKey);

            return CompositeListener.combine(
                listener,
                capturerListener
            );
        }
        else {
            // No capture listener is added here, so this call leaves the map unfilled.
            return listener;
        }
    }
}
