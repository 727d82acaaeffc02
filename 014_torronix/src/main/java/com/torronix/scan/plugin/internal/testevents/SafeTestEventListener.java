/*
 * Isolates callers from faults in a single test event listener by forwarding each callback to one
 * delegate inside a try block. Every method catches Throwable, so Errors as well as runtime
 * exceptions from the delegate are handed to Failures.report, and the callback then returns
 * normally to its caller. No state is kept between calls and arguments are passed through
 * unchanged. Placed under a CompositeTestEventListener, this wrapper lets the second listener
 * still run when the first one fails.
 */
package com.torronix.scan.plugin.internal.testevents;

import com.torronix.enterprise.java.failures.Failures;

import java.nio.file.Path;
import java.time.Duration;
import java.time.Instant;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class SafeTestEventListener implements TestEventListener {

    /**
     * The only listener called; whatever it throws ends in Failures.report rather than reaching
     * the caller.
     */
    private final TestEventListener delegate;

    /**
     * The delegate is stored unchecked; if it is null, each event raises a NullPointerException
     * inside the try block, which is then reported like any other failure.
     */
    public SafeTestEventListener(TestEventListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onTestSelectionStarted(String buildPath, String taskPath, long taskId, String selectionMode) {
        try {
            // Catching Throwable rather than Exception also swallows Errors from the delegate, so
            // the event source keeps dispatching even after one listener fails.
            delegate.onTestSelectionStarted(buildPath, taskPath, taskId, selectionMode);
        } catch (Throwable throwable) {
            // After reporting, the method returns without rethrowing, so the caller cannot tell
            // that the delegate failed.
            Failures.report(throwable);
        }
    }

    @Override
    public void onTestSelectionFinishedSuccessfully(String buildPath, String taskPath, long taskId, Map<String, Integer> selectedTestClasses, Map<String, Integer> notSelectedTestClasses, Map<String, Duration> notSelectedTestClassDurations, Optional<String> selectionProfile) {
        try {
            // A single catch wraps the whole call, so if the delegate fails part-way through
            // handling these maps, whatever it had already done stays in place; nothing is rolled
            // back.
            delegate.onTestSelectionFinishedSuccessfully(buildPath, taskPath, taskId, selectedTestClasses, notSelectedTestClasses, notSelectedTestClassDurations, selectionProfile);
        } catch (Throwable throwable) {
            Failures.report(throwable);
        }
    }

    @Override
    public void onTestSelectionFinishedWithFailure(String buildPath, String taskPath, long taskId, String failureType, Throwable failure, Optional<String> selectionProfile) {
        // Two throwables meet here: failure is event data forwarded to the delegate untouched,
        // while ex is only a fault raised by the delegate while handling it.
        try {
            delegate.onTestSelectionFinishedWithFailure(buildPath, taskPath, taskId, failureType, failure, selectionProfile);
        } catch (Throwable ex) {
            Failures.report(ex);
        }
    }

    @Override
    public void onTestTaskConfiguration(String buildPath, String taskPath, long taskId, int maxParallelForks, int forkEvery) {
        try {
            delegate.onTestTaskConfiguration(buildPath, taskPath, taskId, maxParallelForks, forkEvery);
        } catch (Throwable throwable) {
            Failures.report(throwable);
        }
    }

    @Override
    public void onTestDiscoveryStarted(String buildPath, String taskPath, long taskId) {
        try {
            delegate.onTestDiscoveryStarted(buildPath, taskPath, taskId);
        } catch (Throwable throwable) {
            Failures.report(throwable);
        }
    }

    @Override
    public void onTestDiscoveryFinished(String buildPath, String taskPath, long taskId) {
        try {
            delegate.onTestDiscoveryFinished(buildPath, taskPath, taskId);
        } catch (Throwable throwable) {
            Failures.report(throwable);
        }
    }

    @Override
    public void onTestDistributionConfigured(String buildPath, String taskPath, long taskId, int maxLocalExecutors, Integer maxRemoteExecutors, boolean remoteExecutionPreferred, long waitTimeout, boolean retryInSameJvm, Set<String> requirements) {
        try {
            // maxRemoteExecutors may be null; it reaches the delegate still boxed, so no unboxing
            // failure can arise in this wrapper.
            delegate.onTestDistributionConfigured(buildPath, taskPath, taskId, maxLocalExecutors, maxRemoteExecutors, remoteExecutionPreferred, waitTimeout, retryInSameJvm, requirements);
        } catch (Throwable throwable) {
            Failures.report(throwable);
        }
    }

    @Override
    public void onExecutorAssigned(String buildPath, String taskPath, long taskId, String name, String hostname, String poolId, boolean isRemote) {
        try {
            delegate.onExecutorAssigned(buildPath, taskPath, taskId, name, hostname, poolId, isRemote);
        } catch (Throwable throwable) {
            Failures.report(throwable);
        }
    }

    @Override
    public void onInputFileTransferStarted(String buildPath, String taskPath, long taskId, Instant instant, Path filePath) {
        try {
            delegate.onInputFileTransferStarted(buildPath, taskPath, taskId, instant, filePath);
        } catch (Throwable throwable) {
            Failures.report(throwable);
        }
    }

    @Override
    public void onInputFileTransferFinished(String buildPath, String taskPath, long taskId, Instant instant, Path filePath, long size) {
        try {
            // Each callback is guarded separately, so a delegate that failed on a started event is
            // still called for the matching finished event.
            delegate.onInputFileTransferFinished(buildPath, taskPath, taskId, instant, filePath, size);
        } catch (Throwable throwable) {
            Failures.report(throwable);
        }
    }

    @Override
    public void onOutputFileTransferStarted(String buildPath, String taskPath, long taskId, Instant instant, Path filePath, String name, String hostname, String poolId, boolean isRemote) {
        try {
            delegate.onOutputFileTransferStarted(buildPath, taskPath, taskId, instant, filePath, name, hostname, poolId, isRemote);
        } catch (Throwable throwable) {
            Failures.report(throwable);
        }
    }

    @Override
    public void onOutputFileTransferFinished(String buildPath, String taskPath, long taskId, Instant instant, Path filePath, long size, String name, String hostname, String poolId, boolean isRemote) {
        try {
            delegate.onOutputFileTransferFinished(buildPath, taskPath, taskId, instant, filePath, size, name, hostname, poolId, isRemote);
        } catch (Throwable throwable) {
            Failures.report(throwable);
        }
    }

    @Override
    public void onRemoteExecutorsRequested(String buildPath, String taskPath, long taskId, int compatibleExecutors) {
        try {
            delegate.onRemoteExecutorsRequested(buildPath, taskPath, taskId, compatibleExecutors);
        } catch (Throwable throwable) {
            Failures.report(throwable);
        }
    }

    @Override
    public void onTestPlanVerificationFinished(String buildPath, String taskPath, long taskId, Map<String, Set<String>> classNamesByRestriction) {
        try {
            delegate.onTestPlanVerificationFinished(buildPath, taskPath, taskId, classNamesByRestriction);
        } catch (Throwable throwable) {
            Failures.report(throwable);
        }
    }

    @Override
    public void onTestPartitionRescheduled(String buildPath, String taskPath, long taskId, Set<String> testDescriptorIds) {
        try {
            // Reporting happens per event, so a delegate that fails repeatedly produces one report
            // call per failing callback.
            delegate.onTestPartitionRescheduled(buildPath, taskPath, taskId, testDescriptorIds);
        } catch (Throwable throwable) {
            Failures.report(throwable);
        }
    }

}
