/*
 * Receives the timestamp, outcome, executor-estimate and partition-estimate events published by
 * the execution steps, in addition to launcher callbacks.
 */
package com.torronix.enterprise.testdistribution.client.execution;

import com.torronix.enterprise.testdistribution.launcher.LauncherListener;

public interface ExecutionListener extends LauncherListener {
    void onEvent(ExecutionTimestamp event);

    void onEvent(ExecutionOutcome event);

    void onEvent(ExecutorEstimate event);

    void onEvent(PartitionEstimate event);
}
