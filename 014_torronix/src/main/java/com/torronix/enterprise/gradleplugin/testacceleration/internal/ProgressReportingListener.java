/*
 * Turns test acceleration client events into Gradle progress-logger output for one subscription.
 * Test discovery opens a top-level logger. Later phase messages (selection, partitioning, executor
 * requests) and test counts are written to it. Counts combine the plan total from the last
 * successful discovery or selection with a per-test state map, which fills as partitions are
 * assigned and tests start and finish. Each uploaded file gets a child logger held in a shared
 * registry keyed by subscription and file, and output transfers get one child logger per executor.
 * finish() completes all of these, after which the upload and executor-transfer methods do
 * nothing.
 */
package com.torronix.enterprise.gradleplugin.testacceleration.internal;

import com.torronix.enterprise.java.storage.ByteCountFormatter;
import com.torronix.enterprise.testacceleration.client.TestAccelerationClient;
import com.torronix.enterprise.testacceleration.client.execution.SessionCloseEvent;
import com.torronix.enterprise.testacceleration.client.execution.TestDiscoveryFinished;
import com.torronix.enterprise.testacceleration.client.execution.TestDiscoveryStarted;
import com.torronix.enterprise.testacceleration.client.execution.TestPartitioningStarted;
import com.torronix.enterprise.testacceleration.client.executor.event.FileTransferEvent;
import com.torronix.enterprise.testacceleration.client.executor.event.FileTransferFinished;
import com.torronix.enterprise.testacceleration.client.executor.event.FileTransferProgress;
import com.torronix.enterprise.testacceleration.client.executor.event.FileTransferStarted;
import com.torronix.enterprise.testacceleration.client.executor.event.RemoteExecutorRequestStarted;
import com.torronix.enterprise.testacceleration.client.executor.event.TestPartitionAssigned;
import com.torronix.enterprise.testacceleration.client.listener.EventListenerAdapter;
import com.torronix.enterprise.testacceleration.client.selection.TestSelectionFinished;
import com.torronix.enterprise.testacceleration.client.selection.TestSelectionStarted;
import com.torronix.enterprise.testacceleration.client.session.TestExecution;
import com.torronix.enterprise.testacceleration.client.session.TestExecutorDescriptor;
import com.torronix.enterprise.testdistribution.broker.protocol.client.subscription.SubscriptionId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ExecutionId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFinished;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestStarted;
import com.torronix.scan.plugin.internal.dep.org.apache.commons.lang3.ObjectUtils;

import java.nio.file.Path;
import java.time.Instant;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.gradle.internal.logging.progress.ProgressLogger;
import org.gradle.internal.logging.progress.ProgressLoggerFactory;

/**
 * Reports test acceleration progress through Gradle progress loggers.
 */
class ProgressReportingListener extends EventListenerAdapter {

    /**
     * Key under which this listener's upload loggers live in the shared registry, so finish()
     * completes only this subscription's entries.
     */
    private final SubscriptionId subscriptionId;
    private final FileUploadProgressLoggerRegistry fileUploadProgressLoggerRegistry;
    private final ProgressLoggerFactory progressLoggerFactory;
    /**
     * Parent of the per-file upload and per-executor transfer loggers; the discovery logger is
     * created without it.
     */
    private final ProgressLogger parentLogger;
    /**
     * Base for turning transferred file paths into the relative paths shown in upload and receive
     * messages.
     */
    private final Path rootDir;

    /**
     * Executor-transfer loggers are keyed by descriptor, so only one open transfer logger is kept
     * per executor, and a new start for the same executor completes the earlier entry and replaces
     * it.
     */
    private final Map<TestExecutorDescriptor, ProgressLogger> executorLoggers = new HashMap<>();

    /**
     * Created when discovery starts; every later phase message and count update writes to it, so
     * those events rely on discovery having started first.
     */
    private ProgressLogger progressLogger;
    /**
     * Holds the plan size from whichever successful discovery or selection event came last; a
     * failed one leaves the previous value in place.
     */
    private int totalTestCount;
    /**
     * Test ids assigned to each execution's partitions; used to accept only started tests that
     * belong to the execution, and to drop them when its session closes incomplete.
     */
    private final Map<ExecutionId, Set<TestId>> executionTestIds = new HashMap<>();
    // We keep track of the current state of each test and update and log the progress accordingly.
    private final Map<TestId, TestProgressState> testStates = new HashMap<>();

    /**
     * Set by finish() under the object lock; the upload and executor-transfer methods check it so
     * no logger is started or updated after everything was completed.
     */
    private boolean finished;

    private enum TestProgressState {
        IN_PROGRESS,
        COMPLETED
    }

    ProgressReportingListener(
        SubscriptionId subscriptionId,
        FileUploadProgressLoggerRegistry fileUploadProgressLoggerRegistry,
        ProgressLoggerFactory progressLoggerFactory,
        ProgressLogger parentLogger,
        Path rootDir
    ) {
        this.subscriptionId = subscriptionId;
        this.fileUploadProgressLoggerRegistry = fileUploadProgressLoggerRegistry;
        this.progressLoggerFactory = progressLoggerFactory;
        this.parentLogger = parentLogger;
        this.rootDir = rootDir;
    }

    /**
     * Setting the flag and completing the loggers both happen under the lock shared with the
     * transfer methods. A concurrent transfer event therefore either runs first and is completed
     * here, or sees the flag and returns. The main logger is completed only if discovery created
     * it.
     */
    synchronized void finish() {
        finished = true;
        fileUploadProgressLoggerRegistry.completeAll(subscriptionId);

        executorLoggers.values().forEach(ProgressLogger::completed);

        if (progressLogger != null) {
            progressLogger.completed();
        }
    }

    @Override
    public void onTestDiscoveryStarted(TestDiscoveryStarted event) {
        progressLogger = progressLoggerFactory.newOperation(TestAccelerationClient.class)
            .start("Test Acceleration Client", "Discovering tests");
    }

    @Override
    public void onTestDiscoveryFinished(TestDiscoveryFinished event) {
        // A failed discovery keeps the previous total; on success the test plan must be present.
        if (event.getFailure() == null) {
            totalTestCount = Objects.requireNonNull(event.getTestPlan()).totalTestCount();
        }
    }

    @Override
    public void onTestSelectionStarted(TestSelectionStarted event) {
        progressLogger.progress("Selecting tests");
    }

    @Override
    public void onTestSelectionFinished(TestSelectionFinished event) {
        // Only a successful selection replaces the total, taking it from the selected result's
        // plan.
        if (event.getFailureType() == null) {
            totalTestCount = Objects.requireNonNull(event.getResult()).getTestPlan().totalTestCount();
        }
    }

    @Override
    public void onTestPartitioningStarted(TestPartitioningStarted event) {
        progressLogger.progress("Partitioning tests");
    }

    @Override
    public void onRemoteExecutorRequestStarted(RemoteExecutorRequestStarted event) {
        progressLogger.progress("Requesting remote executors");
    }

    @Override
    public void onWaitingForExecutors(Instant instant) {
        progressLogger.progress("Waiting for executors to report ready");
    }

    @Override
    public void onTestPartitionAssigned(TestExecution execution, TestPartitionAssigned event) {
        // Ids accumulate per execution, so several partitions assigned to one execution merge into
        // one set and duplicates collapse.
        executionTestIds.computeIfAbsent(execution.getExecutionId(), k -> new HashSet<>())
            .addAll(event.getTestIds());
        updateProgress();
    }


    @Override
    public void onTestStarted(TestExecution execution, TestStarted event) {
        // Relies on a partition having been assigned to this execution; a test outside that
        // execution's partitions is ignored and never counted.
        if (executionTestIds.get(execution.getExecutionId()).contains(event.getTestId())) {
            testStates.put(event.getTestId(), TestProgressState.IN_PROGRESS);
            updateProgress();
        }
    }

    @Override
    public void onTestFinished(TestExecution execution, TestFinished event) {
        // Only tests already marked as started move to COMPLETED, so a finish for an untracked or
        // dropped test leaves the counts unchanged.
        if (testStates.containsKey(event.getTestId())) {
            testStates.put(event.getTestId(), TestProgressState.COMPLETED);
            updateProgress();
        }
    }

    @Override
    public void onSessionClosed(SessionCloseEvent event) {
        // An unknown execution yields an empty set, so nothing is dropped; the execution's entry
        // is removed whatever the outcome.
        Set<TestId> testIds = ObjectUtils.firstNonNull(executionTestIds.remove(event.getExecutionId()), Collections.emptySet());
        /*
        After an INCOMPLETE close the tests of that execution are no longer tracked,
        so that completions are not counted beyond the total test count.
         */
        if (!testIds.isEmpty() && event.getOutcome() == SessionCloseEvent.Outcome.INCOMPLETE) {
            testStates.keySet().removeAll(testIds);
            updateProgress();
        }
    }

    @Override
    public void onWorkerJarTransferStarted(FileTransferStarted event) {
        // Worker jar uploads use a fixed label; the supplier is evaluated only when the registry
        // reports a new logger.
        startFileUploadLogger(event.getFile(), () -> "Uploading worker jar");
    }

    @Override
    public void onWorkerJarTransferProgress(FileTransferProgress event) {
        reportUploadProgress(event, () -> "Uploading worker jar");
    }

    @Override
    public void onWorkerJarTransferFinished(FileTransferFinished event) {
        finishFileUpload(event.getFile());
    }

    @Override
    public void onInputFileTransferStarted(FileTransferStarted event) {
        // Input files are labeled by their path relative to rootDir.
        startFileUploadLogger(event.getFile(), () -> describeTransfer(event));
    }

    @Override
    public void onInputFileTransferProgress(FileTransferProgress event) {
        reportUploadProgress(event, () -> describeTransfer(event));
    }

    @Override
    public void onInputFileTransferFinished(FileTransferFinished event) {
        finishFileUpload(event.getFile());
    }

    @Override
    public void onOutputFileTransferStarted(TestExecutorDescriptor executor, FileTransferStarted event) {
        // The status names the file relative to rootDir and the executor's id.
        startExecutorTransferLogger(executor, "Receiving " + event.getRelativePath(rootDir) + " from " + executor.getId());
    }

    private String describeTransfer(FileTransferEvent event) {
        return "Uploading " + event.getRelativePath(rootDir);
    }

    @Override
    public void onOutputFileTransferFinished(TestExecutorDescriptor executor, FileTransferFinished event) {
        finishExecutorTransferLogger(executor);
    }

    private synchronized void startFileUploadLogger(Path forFile, Supplier<String> name) {
        if (!finished) {
            // The registry supplies the logger for this subscription and file, and only a new one
            // is started, so repeated start events for the same file share one logger.
            fileUploadProgressLoggerRegistry.withLogger(subscriptionId, forFile, TestAccelerationClient.class, parentLogger, (logger, isNew) -> {
                if (isNew) {
                    String n = name.get();
                    logger.start(n, n);
                }
            });
        }
    }

    private synchronized void reportUploadProgress(FileTransferProgress event, Supplier<String> name) {
        if (!finished) {
            fileUploadProgressLoggerRegistry.withLogger(subscriptionId, event.getFile(), TestAccelerationClient.class, parentLogger, (logger, isNew) -> {
                String n = name.get();
                // A progress event for a file that saw no start event still gets a started logger
                // before progress is written.
                if (isNew) {
                    logger.start(n, n);
                }
                // The message is the name, a colon, then transferred and total bytes as formatted
                // by ByteCountFormatter, joined by a slash.
                logger.progress(String.format("%s: %s/%s", n, ByteCountFormatter.format(event.getTransferredBytes()), ByteCountFormatter.format(event.getTotalBytes())));
            });
        }
    }

    private synchronized void finishFileUpload(Path forFile) {
        if (!finished) {
            // Completion goes through the registry so the logger for this subscription and file is
            // closed there.
            fileUploadProgressLoggerRegistry.complete(subscriptionId, forFile);
        }
    }

    /**
     * These executor methods are synchronized and check the finished flag, like the upload
     * methods.
     */
    private synchronized void startExecutorTransferLogger(TestExecutorDescriptor executor, String status) {
        if (finished) {
            return;
        }
        // Each start event creates and starts a new child of parentLogger, which replaces any
        // earlier one for the same executor.
        ProgressLogger logger = progressLoggerFactory.newOperation(TestAccelerationClient.class, parentLogger)
            .start("File Transfer", status);

        ProgressLogger previous = executorLoggers.put(executor, logger);
        if (previous != null) {
            previous.completed();
        }
    }

    private synchronized void finishExecutorTransferLogger(TestExecutorDescriptor executor) {
        if (finished) {
            return;
        }
        // Removing before completing means a second finish for the same executor finds nothing and
        // does not complete a logger twice.
        ProgressLogger logger = executorLoggers.remove(executor);
        if (logger != null) {
            logger.completed();
        }
    }

    /**
     * Recounts all tracked tests by state on every call. Example: with totalTestCount 10, three
     * COMPLETED entries and two IN_PROGRESS entries give "3/10 classes completed, 2 in progress";
     * with none in progress the suffix is left out.
     */
    private void updateProgress() {
        Map<ProgressReportingListener.TestProgressState, Long> countsByState = testStates.values().stream()
            .collect(
                Collectors.groupingBy(Function.identity(), Collectors.counting())
            );
        // groupingBy creates keys only for states that occur, so a missing state counts as zero.
        long inProgressCount = countsByState.getOrDefault(TestProgressState.IN_PROGRESS, 0L);
        long completedCount = countsByState.getOrDefault(TestProgressState.COMPLETED, 0L);

        StringBuilder sb = new StringBuilder();
        sb.append(completedCount);
        sb.append('/').append(totalTestCount);
        sb.append(" classes completed");

        if (inProgressCount > 0) {
            sb.append(", ").append(inProgressCount).append(" in progress");
        }

        progressLogger.progress(sb.toString());
    }
}
