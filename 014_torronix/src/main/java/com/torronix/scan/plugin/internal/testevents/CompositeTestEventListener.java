/*
 * Fans out each test event to two listeners, so that one source of callbacks can feed two
 * independent consumers. Every method calls primary first and then secondary with the very same
 * arguments, adding no state or filtering of its own. Nothing is caught here, so an exception
 * thrown by primary propagates to the caller and secondary never sees that event; wrapping each
 * listener in SafeTestEventListener keeps one failure from starving the other. Since the class
 * itself implements TestEventListener, composites can be nested to reach more than two listeners.
 */
package com.torronix.scan.plugin.internal.testevents;

import java.nio.file.Path;
import java.time.Duration;
import java.time.Instant;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class CompositeTestEventListener implements TestEventListener {

    /**
     * Receives every event first; if it throws, the secondary call for that event is skipped.
     */
    private final TestEventListener primary;
    /**
     * Receives every event second, and only after primary returned normally.
     */
    private final TestEventListener secondary;

    /**
     * Both references are stored as given without null checks, so a null listener fails with a
     * NullPointerException on the first forwarded event rather than at construction.
     */
    public CompositeTestEventListener(TestEventListener primary, TestEventListener secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public void onTestSelectionStarted(String buildPath, String taskPath, long taskId, String selectionMode) {
        // The order is fixed: secondary observes an event only after primary has fully handled it,
        // which matters if both listeners touch the same stores.
        primary.onTestSelectionStarted(buildPath, taskPath, taskId, selectionMode);
        secondary.onTestSelectionStarted(buildPath, taskPath, taskId, selectionMode);
    }

    @Override
    public void onTestSelectionFinishedSuccessfully(String buildPath, String taskPath, long taskId, Map<String, Integer> selectedTestClasses, Map<String, Integer> notSelectedTestClasses, Map<String, Duration> notSelectedTestClassDurations, Optional<String> selectionProfile) {
        // The three maps and the Optional are passed by reference, not copied, so if primary
        // mutates a map, secondary receives the mutated contents.
        primary.onTestSelectionFinishedSuccessfully(buildPath, taskPath, taskId, selectedTestClasses, notSelectedTestClasses, notSelectedTestClassDurations, selectionProfile);
        secondary.onTestSelectionFinishedSuccessfully(buildPath, taskPath, taskId, selectedTestClasses, notSelectedTestClasses, notSelectedTestClassDurations, selectionProfile);
    }

    @Override
    public void onTestSelectionFinishedWithFailure(String buildPath, String taskPath, long taskId, String failureType, Throwable failure, Optional<String> selectionProfile) {
        // The failure argument is selection data forwarded to both listeners; it is not thrown
        // here, so it does not interrupt delivery.
        primary.onTestSelectionFinishedWithFailure(buildPath, taskPath, taskId, failureType, failure, selectionProfile);
        secondary.onTestSelectionFinishedWithFailure(buildPath, taskPath, taskId, failureType, failure, selectionProfile);
    }

    @Override
    public void onTestTaskConfiguration(String buildPath, String taskPath, long taskId, int maxParallelForks, int forkEvery) {
        primary.onTestTaskConfiguration(buildPath, taskPath, taskId, maxParallelForks, forkEvery);
        secondary.onTestTaskConfiguration(buildPath, taskPath, taskId, maxParallelForks, forkEvery);
    }

    @Override
    public void onTestDiscoveryStarted(String buildPath, String taskPath, long taskId) {
        primary.onTestDiscoveryStarted(buildPath, taskPath, taskId);
        secondary.onTestDiscoveryStarted(buildPath, taskPath, taskId);
    }

    @Override
    public void onTestDiscoveryFinished(String buildPath, String taskPath, long taskId) {
        primary.onTestDiscoveryFinished(buildPath, taskPath, taskId);
        secondary.onTestDiscoveryFinished(buildPath, taskPath, taskId);
    }

    @Override
    public void onTestDistributionConfigured(String buildPath, String taskPath, long taskId, int maxLocalExecutors, Integer maxRemoteExecutors, boolean remoteExecutionPreferred, long waitTimeout, boolean retryInSameJvm, Set<String> requirements) {
        // maxRemoteExecutors is a boxed Integer passed straight through without unboxing, so a
        // null value reaches both listeners instead of throwing here.
        primary.onTestDistributionConfigured(buildPath, taskPath, taskId, maxLocalExecutors, maxRemoteExecutors, remoteExecutionPreferred, waitTimeout, retryInSameJvm, requirements);
        secondary.onTestDistributionConfigured(buildPath, taskPath, taskId, maxLocalExecutors, maxRemoteExecutors, remoteExecutionPreferred, waitTimeout, retryInSameJvm, requirements);
    }

    @Override
    public void onExecutorAssigned(String buildPath, String taskPath, long taskId, String name, String hostname, String poolId, boolean isRemote) {
        primary.onExecutorAssigned(buildPath, taskPath, taskId, name, hostname, poolId, isRemote);
        secondary.onExecutorAssigned(buildPath, taskPath, taskId, name, hostname, poolId, isRemote);
    }

    @Override
    public void onInputFileTransferStarted(String buildPath, String taskPath, long taskId, Instant instant, Path filePath) {
        primary.onInputFileTransferStarted(buildPath, taskPath, taskId, instant, filePath);
        secondary.onInputFileTransferStarted(buildPath, taskPath, taskId, instant, filePath);
    }

    @Override
    public void onInputFileTransferFinished(String buildPath, String taskPath, long taskId, Instant instant, Path filePath, long size) {
        // size is forwarded untouched, and no check is made that a matching started event came
        // first, so pairing started and finished transfers is left to the listeners.
        primary.onInputFileTransferFinished(buildPath, taskPath, taskId, instant, filePath, size);
        secondary.onInputFileTransferFinished(buildPath, taskPath, taskId, instant, filePath, size);
    }

    @Override
    public void onOutputFileTransferStarted(String buildPath, String taskPath, long taskId, Instant instant, Path filePath, String name, String hostname, String poolId, boolean isRemote) {
        primary.onOutputFileTransferStarted(buildPath, taskPath, taskId, instant, filePath, name, hostname, poolId, isRemote);
        secondary.onOutputFileTransferStarted(buildPath, taskPath, taskId, instant, filePath, name, hostname, poolId, isRemote);

    }

    @Override
    public void onOutputFileTransferFinished(String buildPath, String taskPath, long taskId, Instant instant, Path filePath, long size, String name, String hostname, String poolId, boolean isRemote) {
        primary.onOutputFileTransferFinished(buildPath, taskPath, taskId, instant, filePath, size, name, hostname, poolId, isRemote);
        secondary.onOutputFileTransferFinished(buildPath, taskPath, taskId, instant, filePath, size, name, hostname, poolId, isRemote);
    }

    @Override
    public void onRemoteExecutorsRequested(String buildPath, String taskPath, long taskId, int compatibleExecutors) {
        primary.onRemoteExecutorsRequested(buildPath, taskPath, taskId, compatibleExecutors);
        secondary.onRemoteExecutorsRequested(buildPath, taskPath, taskId, compatibleExecutors);
    }

    @Override
    public void onTestPlanVerificationFinished(String buildPath, String taskPath, long taskId, Map<String, Set<String>> classNamesByRestriction) {
        // classNamesByRestriction, including its inner sets, is shared by reference between both
        // listeners.
        primary.onTestPlanVerificationFinished(buildPath, taskPath, taskId, classNamesByRestriction);
        secondary.onTestPlanVerificationFinished(buildPath, taskPath, taskId, classNamesByRestriction);
    }

    @Override
    public void onTestPartitionRescheduled(String buildPath, String taskPath, long taskId, Set<String> testDescriptorIds) {
        // testDescriptorIds is the same Set instance for both calls; an empty set is forwarded
        // like any other.
        primary.onTestPartitionRescheduled(buildPath, taskPath, taskId, testDescriptorIds);
        secondary.onTestPartitionRescheduled(buildPath, taskPath, taskId, testDescriptorIds);
    }

}
