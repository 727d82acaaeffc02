package com.torronix.scan.plugin.internal.testevents;

import com.torronix.obfuscation.KeepMethodNames;

import java.nio.file.Path;
import java.time.Duration;
import java.time.Instant;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * All callbacks take buildPath, taskPath and taskId, which identify the test task the event
 * belongs to. The wrappers in this package forward these arguments without checking or copying
 * them. maxRemoteExecutors is a boxed Integer, so implementations can be handed null there.
 * Optional selectionProfile values may be empty. Any listener that throws must expect its caller
 * to decide whether other listeners still run.
 */
@KeepMethodNames
public interface TestEventListener {

    /**
     * Called when the test selection starts for a particular test task.
     */
    void onTestSelectionStarted(String buildPath, String taskPath, long taskId, String selectionMode);

    /**
     * Called with the results of the test selection on success for a particular test task.
     */
    void onTestSelectionFinishedSuccessfully(String buildPath, String taskPath, long taskId, Map<String, Integer> selectedTestClasses, Map<String, Integer> notSelectedTestClasses, Map<String, Duration> notSelectedTestClassDurations, Optional<String> selectionProfile);

    /**
     * Called when the test selection fails for a particular test task.
     */
    void onTestSelectionFinishedWithFailure(String buildPath, String taskPath, long taskId, String failureType, Throwable failure, Optional<String> selectionProfile);

    /**
     * Called with the test task configuration values.
     */
    void onTestTaskConfiguration(String buildPath, String taskPath, long taskId, int maxParallelForks, int forkEvery);

    /**
     * Called when test discovery starts.
     */
    void onTestDiscoveryStarted(String buildPath, String taskPath, long taskId);

    /**
     * Called when test discovery is finished.
     */
    void onTestDiscoveryFinished(String buildPath, String taskPath, long taskId);

    /**
     * Called with the test distribution configuration values.
     */
    void onTestDistributionConfigured(String buildPath, String taskPath, long taskId, int maxLocalExecutors, Integer maxRemoteExecutors, boolean remoteExecutionPreferred, long waitTimeout, boolean retryInSameJvm, Set<String> requirements);

    /**
     * Called when an executor is assigned to the current test execution.
     */
    void onExecutorAssigned(String buildPath, String taskPath, long taskId, String name, String hostname, String poolId, boolean isRemote);

    /**
     * Called when an input file transfer started.
     */
    void onInputFileTransferStarted(String buildPath, String taskPath, long taskId, Instant instant, Path filePath);

    /**
     * Called when an input file transfer finished.
     */
    void onInputFileTransferFinished(String buildPath, String taskPath, long taskId, Instant instant, Path filePath, long size);

    /**
     * Called when an output file transfer started.
     */
    void onOutputFileTransferStarted(String buildPath, String taskPath, long taskId, Instant instant, Path filePath, String name, String hostname, String poolId, boolean isRemote);

    /**
     * Called when an output file transfer finished.
     */
    void onOutputFileTransferFinished(String buildPath, String taskPath, long taskId, Instant instant, Path filePath, long size, String name, String hostname, String poolId, boolean isRemote);

    /**
     * Called when remote executors are requested.
     */
    void onRemoteExecutorsRequested(String buildPath, String taskPath, long taskId, int compatibleExecutors);

    /**
     * Called when the test plan verification is finished.
     */
    void onTestPlanVerificationFinished(String buildPath, String taskPath, long taskId, Map<String, Set<String>> classNamesByRestriction);

    /**
     * Called when a test partition has been rescheduled.
     */
    void onTestPartitionRescheduled(String buildPath, String taskPath, long taskId, Set<String> testDescriptorIds);
}
