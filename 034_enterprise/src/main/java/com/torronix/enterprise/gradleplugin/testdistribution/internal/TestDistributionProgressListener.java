/*
 * Turns Test Distribution client events into Gradle progress-logger output for one subscription.
 * Discovery, executor and test events all report on a single discovery logger, which must be
 * created by onDiscoveryStarted before any of the other events that use it arrive. Test class
 * counts are rebuilt from the partition and status maps on every change. File uploads go through a
 * registry keyed by subscription and path, and receives use one logger per executor. Once
 * complete() has run, the upload and transfer handlers do nothing, so no new loggers are started
 * after everything has been closed.
 */
package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import com.torronix.enterprise.testdistribution.client.executor.PartitioningStartedEvent;
import com.torronix.enterprise.testdistribution.client.executor.event.TestIdsReportedEvent;
import com.torronix.enterprise.testdistribution.client.executor.event.UploadCompletedEvent;
import com.torronix.enterprise.testdistribution.client.executor.event.UploadPathEvent;
import com.torronix.enterprise.testdistribution.client.executor.event.UploadProgressEvent;
import com.torronix.enterprise.testdistribution.client.executor.event.UploadStartedEvent;
import com.torronix.enterprise.testdistribution.obfuscated.distribution.DiscoveryStartedEvent;
import com.torronix.enterprise.testdistribution.obfuscated.distribution.ExecutorRequestEvent;
import com.torronix.enterprise.testdistribution.obfuscated.distribution.ExecutorStoppedEvent;
import com.torronix.enterprise.testdistribution.obfuscated.distribution.ExecutorsReadyEvent;
import com.torronix.enterprise.testdistribution.obfuscated.subscription.SubscriptionId;
import com.torronix.enterprise.testdistribution.obfuscated.execution.ExecutionPartition;
import com.torronix.enterprise.testdistribution.obfuscated.execution.ExecutorId;
import com.torronix.enterprise.testdistribution.obfuscated.listener.TestDistributionEventListener;
import com.torronix.enterprise.testdistribution.obfuscated.model.ExecutionPartitionType;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestCompletedEvent;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestId;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestStartedEvent;
import com.torronix.enterprise.testdistribution.obfuscated.progress.TransferOperationType;
import com.torronix.enterprise.testdistribution.obfuscated.util.ValueUtils;
import com.torronix.enterprise.testdistribution.obfuscated.filesize.SizeFormatter;

import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.gradle.internal.logging.progress.ProgressLogger;
import org.gradle.internal.logging.progress.ProgressLoggerFactory;

import com.torronix.enterprise.testdistribution.internal.dep.org.apache.commons.lang3.ObjectUtils;

/**
 * Progress state is shared across callbacks. complete() and the upload and transfer helpers
 * synchronize on this instance, while the discovery and test-count handlers do not.
 */
class TestDistributionProgressListener extends TestDistributionEventListener {

    private final SubscriptionId subscriptionId;
    private final FileUploadProgressLoggerRegistry fileUploadProgressLoggerRegistry;
    private final ProgressLoggerFactory progressLoggerFactory;
    private final ProgressLogger parentProgressLogger;
    private final Path rootDir;

    /**
     * Holds at most one open receive logger per executor; startFileTransfer replaces it and
     * completeFileTransfer removes it.
     */
    private final Map<ExecutorId, ProgressLogger> executorLoggers = new HashMap<>();

    /**
     * Null until onDiscoveryStarted; complete() checks for null, but the event handlers and
     * updateStatus dereference it directly.
     */
    private ProgressLogger discoveryLogger;

    /**
     * Set from onExecutorsReady and used as the denominator in the status line; until then it
     * stays 0.
     */
    private int totalTestClassCount;
    /**
     * Test ids reported per partition type, which onTestStarted uses to decide whether a test is
     * tracked. Skipped executions still get an entry, but it always stays empty.
     */
    private final Map<ExecutionPartitionType, Set<TestId>> partitionTestIds = new HashMap<>();
    /**
     * Only tests that have started appear here, so the counts in updateStatus reflect started and
     * finished classes and nothing else.
     */
    private final Map<TestId, TestClassStatus> testClassStatuses = new HashMap<>();

    /**
     * Set once by complete(); the private upload and transfer helpers check it before touching any
     * logger.
     */
    private boolean complete;

    TestDistributionProgressListener(
            SubscriptionId subscriptionId,
            FileUploadProgressLoggerRegistry fileUploadProgressLoggerRegistry,
            ProgressLoggerFactory progressLoggerFactory,
            ProgressLogger parentProgressLogger,
            Path rootDir
    ) {
        this.subscriptionId = subscriptionId;
        this.fileUploadProgressLoggerRegistry = fileUploadProgressLoggerRegistry;
        this.progressLoggerFactory = progressLoggerFactory;
        this.parentProgressLogger = parentProgressLogger;
        this.rootDir = rootDir;
    }

    /**
     * Closes every open logger: registry uploads for this subscription, all executor receive
     * loggers, and the discovery logger if discovery ever started. Setting the flag first makes
     * any later upload or receive callback a no-op.
     */
    synchronized void complete() {
        complete = true;
        fileUploadProgressLoggerRegistry.completeAll(subscriptionId);
        executorLoggers.values().forEach(ProgressLogger::completed);
        if (discoveryLogger != null) {
            discoveryLogger.completed();
        }
    }

    @Override
    public void onDiscoveryStarted(DiscoveryStartedEvent event) {
        // Discovery gets its own top-level operation, created without the parent logger, and later
        // phases reuse it through progress updates.
        discoveryLogger = progressLoggerFactory.newOperation(TransferOperationType.class).start("Test Distribution Client", "Discovering tests");
    }

    @Override
    public void onExecutorsRequested(ExecutorRequestEvent event) {
        discoveryLogger.progress("Requesting executors");
    }

    @Override
    public void onPartitioningStarted(PartitioningStartedEvent event) {
        discoveryLogger.progress("Partitioning tests");
    }

    /**
     * Stores the class total before any status line is built, so the counts shown afterwards use a
     * non-zero denominator.
     */
    @Override
    public void onExecutorsReady(ExecutorsReadyEvent event) {
        totalTestClassCount = event.getTestClassCount();
        discoveryLogger.progress("Waiting for executors to report ready");
    }

    @Override
    public void onPartitionTestIds(ExecutionPartition execution, TestIdsReportedEvent event) {
        // The entry is created even for skipped executions. This way onTestStarted finds an empty
        // set for that partition type and ignores its tests.
        Set<TestId> testIdsForPartition = partitionTestIds.computeIfAbsent(execution.getPartitionType(), __ -> new HashSet<>());

        // Tests of skipped executions are not tracked for progress
        if (ValueUtils.isNotEqual(execution.getPartitionType(), ExecutionPartitionType.SKIPPED_EXECUTIONS)) {
            // Adding ids only changes the set, and no status entry is created yet. The refresh
            // re-renders the current counts.
            testIdsForPartition.addAll(event.getTestIds());
            updateStatus();
        }
    }

    /**
     * A test counts as in progress only if its partition reported its id. Starts from skipped
     * executions therefore never reach the status map.
     */
    @Override
    public void onTestStarted(ExecutionPartition execution, TestStartedEvent event) {
        if (partitionTestIds.get(execution.getPartitionType()).contains(event.getTestId())) {
            testClassStatuses.put(event.getTestId(), TestClassStatus.IN_PROGRESS);
            updateStatus();
        }
    }

    /**
     * Completion is recorded only for tests already marked as started. This keeps the completed
     * count limited to tracked tests.
     */
    @Override
    public void onTestCompleted(ExecutionPartition execution, TestCompletedEvent event) {
        if (testClassStatuses.containsKey(event.getTestId())) {
            testClassStatuses.put(event.getTestId(), TestClassStatus.COMPLETED);
            updateStatus();
        }
    }

    /**
     * The partition's id set is always dropped. When the stop reason is INCOMPLETE and tests had
     * been reported, their statuses are also removed, which lowers both counts in the status line.
     */
    @Override
    public void onExecutorStopped(ExecutorStoppedEvent event) {
        // If the partition never reported ids, remove returns null, and this falls back to an
        // empty set so the checks below are skipped.
        Set<TestId> affectedTests = ObjectUtils.firstNonNull(partitionTestIds.remove(event.getPartitionType()), Collections.emptySet());
        if (!affectedTests.isEmpty() && event.getStopReason() == ExecutorStoppedEvent.StopReason.INCOMPLETE) {
            testClassStatuses.keySet().removeAll(affectedTests);
            updateStatus();
        }
    }

    /**
     * Worker-jar uploads and general uploads share the same registry helpers and differ only in
     * the description supplier.
     */
    @Override
    public void onWorkerJarUploadStarted(UploadStartedEvent event) {
        reportUpload(event.getPath(), () -> "Uploading worker jar");
    }

    @Override
    public void onUploadProgress(UploadProgressEvent event) {
        reportUploadProgress(event, () -> "Uploading worker jar");
    }

    @Override
    public void onUploadCompleted(UploadCompletedEvent event) {
        markUploadComplete(event.getPath());
    }

    @Override
    public void onUploadStarted(UploadStartedEvent event) {
        reportUpload(event.getPath(), () -> describeUpload(event));
    }

    @Override
    public void onUploadProgressed(UploadProgressEvent event) {
        reportUploadProgress(event, () -> describeUpload(event));
    }

    @Override
    public void onUploadFinished(UploadCompletedEvent event) {
        markUploadComplete(event.getPath());
    }

    /**
     * Receives are tracked per executor rather than per path, so the status text names both the
     * file and the executor.
     */
    @Override
    public void onReceiveStarted(ExecutorId executor, UploadStartedEvent event) {
        // There is one receive logger per executor, so a second receive from the same executor
        // completes the earlier logger and replaces the entry.
        startFileTransfer(executor, "Receiving " + event.displayPath(rootDir) + 
            " from " + executor.getDisplayName());
    }

    private String describeUpload(UploadPathEvent event) {
        return "Uploading " + event.displayPath(rootDir);
    }

    @Override
    public void onReceiveCompleted(ExecutorId executor, UploadCompletedEvent event) {
        completeFileTransfer(executor);
    }

    /**
     * The registry finds or creates the logger for this subscription and path under the parent
     * logger, then runs the callback. The description is built only when the callback runs, and
     * the callback ignores the created flag and always starts the logger.
     */
    private synchronized void reportUpload(Path path, Supplier<String> descriptionSupplier) {
        if (!complete) {
            fileUploadProgressLoggerRegistry.update(
                    subscriptionId,
                    path,
                    TransferOperationType.class,
                    parentProgressLogger,
                    (progressLogger, __) -> {
                        String description = descriptionSupplier.get();
                        progressLogger.start(description, description);
                    });
        }
    }

    /**
     * A progress event can arrive for a path with no logger yet. In that case the registry reports
     * created=true and the logger is started before its first progress line, for example
     * "Uploading lib/a.jar: <transferred>/<total>" with both sizes formatted by SizeFormatter.
     */
    private synchronized void reportUploadProgress(UploadProgressEvent event, Supplier<String> descriptionSupplier) {
        if (!complete) {
            fileUploadProgressLoggerRegistry.update(
                    subscriptionId,
                    event.getPath(),
                    TransferOperationType.class,
                    parentProgressLogger,
                    (progressLogger, created) -> {
                        String description = descriptionSupplier.get();
                        if (created) {
                            progressLogger.start(description, description);
                        }
                        progressLogger.progress(String.format(
                                "%s: %s/%s",
                                description,
                                SizeFormatter.format(event.getTransferredBytes()),
                                SizeFormatter.format(event.getTotalBytes())));
                    });
        }
    }

    /**
     * Closes the registry logger for the path, unless complete() has already closed all of them.
     */
    private synchronized void markUploadComplete(Path path) {
        if (!complete) {
            fileUploadProgressLoggerRegistry.complete(subscriptionId, path);
        }
    }

    /**
     * Any earlier receive logger for the same executor is completed first. Without that, put would
     * overwrite it and it would never be closed.
     */
    private synchronized void startFileTransfer(ExecutorId executor, String status) {
        if (!complete) {
            completeFileTransfer(executor);
            executorLoggers.put(executor, progressLoggerFactory.newOperation(TransferOperationType.class, parentProgressLogger)
                .start("File Transfer", status));
        }
    }

    /**
     * Removing the entry before completing it means a second call for the same executor finds
     * nothing and does nothing.
     */
    private synchronized void completeFileTransfer(ExecutorId executor) {
        if (!complete) {
            ProgressLogger progressLogger = executorLoggers.remove(executor);
            if (progressLogger != null) {
                progressLogger.completed();
            }
        }
    }

    /**
     * Counts tracked classes by status and writes one line to the discovery logger. For example,
     * three COMPLETED, two IN_PROGRESS and a total of 10 give "3/10 classes completed, 2 in
     * progress".
     */
    private void updateStatus() {
        Map<TestClassStatus, Long> statuses = testClassStatuses.values().stream()
                .collect(Collectors.groupingBy(Function.identity(), Collectors.counting()));

        long inProgressTestClassCount = statuses.getOrDefault(TestClassStatus.IN_PROGRESS, 0L);
        long completedTestClassCount = statuses.getOrDefault(TestClassStatus.COMPLETED, 0L);

        StringBuilder status = new StringBuilder()
            .append(completedTestClassCount)
                .append('/')
                .append(totalTestClassCount)
                .append(" classes completed");

        // With nothing running, the suffix is left off, so the line reads like "3/10 classes
        // completed".
        if (inProgressTestClassCount > 0) {
            status.append(", ")
                    .append(inProgressTestClassCount)
                    .append(" in progress");
        }

        discoveryLogger.progress(status.toString());
    }

    private enum TestClassStatus {
        IN_PROGRESS, COMPLETED
    }
}
