/*
 * Entry points for reporting a test task's selection start, its outcome or its failure. The
 * outcome is given as selected and not-selected class counts, with estimated durations for the
 * not-selected classes. The failure is given as a type and an optional throwable. Each call
 * identifies the task by build path, task path and task id.
 */
package com.torronix.scan.plugin.internal.testselection;

import com.torronix.enterprise.testdistribution.obfuscated.selection.SelectionFailureType;
import com.torronix.nullability.Nullable;

import java.time.Duration;
import java.util.Map;

public interface TestSelectionReporting {
    void reportSelectionStarted(String buildPath, String taskPath, long taskId);

    void reportSelectionFinished(String buildPath, String taskPath, long taskId,
                                 Map<String, Integer> selected,
                                 Map<String, Integer> notSelected,
                                 Map<String, Duration> notSelectedDurations);

    void reportSelectionFailed(String buildPath, String taskPath, long taskId,
                               SelectionFailureType failureType, @Nullable Throwable failure);
}
