/*
 * Looks up a captured input snapshot for a test task by build path, task path and task id, and
 * supplies the root paths keyed by file reference root type.
 */
package com.torronix.scan.plugin.internal.testselection;

import com.torronix.scan.eventmodel.gradle.fileref.FileRefRootType_1;

import java.util.Map;
import java.util.Optional;

import org.gradle.api.internal.tasks.SnapshotTaskInputsBuildOperationType;

public interface TaskInputsLookup {
    Map<FileRefRootType_1, String> getRootPaths();
    Optional<SnapshotTaskInputsBuildOperationType.Result> findTaskInputs(String buildPath, String taskPath, long taskId);
}
