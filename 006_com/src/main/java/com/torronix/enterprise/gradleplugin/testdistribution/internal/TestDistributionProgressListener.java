/*
 * Drives Gradle progress loggers for one test distribution subscription. A discovery logger steps
 * through selection, executor requests and partitioning, then shows a running count of completed
 * classes against the total. Uploads get per-file loggers in a shared registry keyed by this
 * listener's subscription id, and files received from an executor get one logger per executor.
 * Partition start events record each session's test ids, result and partition messages move them
 * to in progress and completed, and an incomplete session end drops their statuses so the count
 * falls back. The discovery logger is created in onClassSelection, so every phase and status
 * update relies on that callback having run first.
 */
package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import com.torronix.enterprise.testdistribution.client.executor.event.FileTransferEvent;
import com.torronix.enterprise.testdistribution.client.executor.event.FileTransferFinishedEvent;
import com.torronix.enterprise.testdistribution.client.executor.event.FileTransferProgressEvent;
import com.torronix.enterprise.testdistribution.client.executor.event.FileTransferStartedEvent;
import com.torronix.enterprise.testdistribution.client.executor.event.PartitionStartedEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.PartitionMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.PartitionResultMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.obfuscated.subscription.SubscriptionId;
import com.torronix.enterprise.testdistribution.obfuscated.descriptors.TestExecutionContext;
import com.torronix.enterprise.testdistribution.obfuscated.descriptors.TestExecutorDescriptor;
import com.torronix.enterprise.testdistribution.obfuscated.dispatch.ClassSelectionEvent;
import com.torronix.enterprise.testdistribution.obfuscated.dispatch.ExecutorResultEvent;
import com.torronix.enterprise.testdistribution.obfuscated.dispatch.PartitioningEvent;
import com.torronix.enterprise.testdistribution.obfuscated.dispatch.ProgressEvent;
import com.torronix.enterprise.testdistribution.obfuscated.dispatch.SessionEndEvent;
import com.torronix.enterprise.testdistribution.obfuscated.format.ByteSizes;
import com.torronix.enterprise.testdistribution.obfuscated.listeners.NoOpListener;
import com.torronix.enterprise.testdistribution.obfuscated.selection.TestSelectionStarted;
import com.torronix.enterprise.testdistribution.obfuscated.session.TestDistributionClient;
import com.torronix.enterprise.testdistribution.internal.dep.org.apache.commons.lang3.ObjectUtils;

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

class TestDistributionProgressListener extends NoOpListener {

    /**
     * Key for this listener's upload loggers in the shared registry; close completes every logger
     * stored under it.
     */
    private final SubscriptionId subscriptionId;
    private final FileUploadProgressLoggerRegistry fileUploadProgressLoggerRegistry;
    private final ProgressLoggerFactory progressLoggerFactory;
    /**
     * Parent of the upload and executor transfer loggers; the discovery logger is started without
     * it.
     */
    private final ProgressLogger parentLogger;
    /**
     * Base directory that the display paths in transfer descriptions are shown relative to.
     */
    private final Path rootDir;

    /**
     * One open transfer logger per executor; a new transfer for the same executor completes the old
     * logger and replaces the map entry.
     */
    private final Map<TestExecutorDescriptor, ProgressLogger> executorProgressLoggers = new HashMap<>();

    /**
     * Null until onClassSelection runs. The phase callbacks and updateStatus use it without a null
     * check; only close checks for null.
     */
    private ProgressLogger discoveryLogger;

    /**
     * Set by the partitioning event and used as the denominator of the status line; it stays 0
     * until then.
     */
    private int totalTestClassCount;
    /**
     * Test ids that partition start events assigned to each session; a session's entry is removed
     * when that session ends.
     */
    private final Map<SessionId, Set<TestId>> testIdsByPartition = new HashMap<>();
    /**
     * An id enters only through a partition result for a session that owns it. It stays
     * IN_PROGRESS until a partition message marks it COMPLETED.
     */
    private final Map<TestId, TestClassStatus> testStatuses = new HashMap<>();

    /**
     * Read and written only under the listener's lock; once set, the synchronized transfer helpers
     * ignore further events.
     */
    private boolean closed;

    TestDistributionProgressListener(SubscriptionId subscriptionId, FileUploadProgressLoggerRegistry fileUploadProgressLoggerRegistry, ProgressLoggerFactory progressLoggerFactory, ProgressLogger parentLogger, Path rootDir) {
        this.subscriptionId = subscriptionId;
        this.fileUploadProgressLoggerRegistry = fileUploadProgressLoggerRegistry;
        this.progressLoggerFactory = progressLoggerFactory;
        this.parentLogger = parentLogger;
        this.rootDir = rootDir;
    }

    /**
     * Holds the lock, so any transfer helper that runs afterwards sees closed and leaves the
     * completed loggers alone.
     */
    synchronized void close() {
        this.closed = true;

        fileUploadProgressLoggerRegistry.completeAll(subscriptionId);
        executorProgressLoggers.values().forEach(ProgressLogger::completed);
        executorProgressLoggers.clear();

        if (discoveryLogger != null) {
            discoveryLogger.completed();
        }
    }

    @Override
    public void onClassSelection(ClassSelectionEvent event) {
        // Every class selection event starts a fresh logger and overwrites the field without
        // completing the earlier one.
        discoveryLogger = progressLoggerFactory.newOperation(TestDistributionClient.class)
                .start("Test Distribution Client", "Discovering tests");
    }

    @Override
    public void onStarted(TestSelectionStarted event) {
        discoveryLogger.progress("Selecting tests");
    }

    @Override
    public void onProgress(ProgressEvent event) {
        discoveryLogger.progress("Requesting executors");
    }

    @Override
    public void onExecutorResult(ExecutorResultEvent event) {
        discoveryLogger.progress("Partitioning tests");
    }

    @Override
    public void onStatus(PartitioningEvent event) {
        totalTestClassCount = event.testClassCount();
        discoveryLogger.progress("Waiting for executors to report ready");
    }

    @Override
    public void onMessage(TestExecutionContext context, PartitionStartedEvent event) {
        // Ids accumulate per session, so several partition start events for the same session merge
        // into one set.
        testIdsByPartition.computeIfAbsent(context.getSessionId(), __ -> new HashSet<>())
                .addAll(event.getTestIds());
        updateStatus();
    }

    @Override
    public void onMessage(TestExecutionContext context, PartitionResultMessage msg) {
        // Needs an earlier partition start event for this session, because the looked-up set is
        // used without a null check. Results for ids outside that set are ignored.
        if (testIdsByPartition.get(context.getSessionId()).contains(msg.getTestId())) {
            testStatuses.put(msg.getTestId(), TestClassStatus.IN_PROGRESS);
            updateStatus();
        }
    }

    @Override
    public void onMessage(TestExecutionContext context, PartitionMessage msg) {
        // Only ids already tracked through a partition result can become COMPLETED; messages for
        // other ids change nothing.
        if (testStatuses.containsKey(msg.getTestId())) {
            testStatuses.put(msg.getTestId(), TestClassStatus.COMPLETED);
            updateStatus();
        }
    }

    @Override
    public void onSessionClosed(SessionEndEvent event) {
        // remove also discards the session's id set; a session with no recorded set yields an
        // empty set instead of null.
        Set<TestId> affectedTests = ObjectUtils.firstNonNull(testIdsByPartition.remove(event.sessionId()), Collections.emptySet());
        // Statuses are dropped only when an incomplete session had ids. Example: total 10, class A
        // COMPLETED and class B IN_PROGRESS in that session; the line goes from "1/10 classes
        // completed, 1 in progress" to "0/10 classes completed".
        if (!affectedTests.isEmpty() && event.status() == SessionEndEvent.CloseStatus.INCOMPLETE) {
            testStatuses.keySet().removeAll(affectedTests);
            updateStatus();
        }
    }

    /**
     * The onStarted transfer overloads label every upload as the worker jar. The onFinished
     * overloads below describe the file by its display path. Both sets go through the same
     * helpers.
     */
    @Override
    public void onStarted(FileTransferStartedEvent event) {
        logUploadStart(event.getFile(), () -> "Uploading worker jar");
    }

    @Override
    public void onStarted(FileTransferProgressEvent event) {
        logUploadProgress(event, () -> "Uploading worker jar");
    }

    @Override
    public void onStarted(FileTransferFinishedEvent event) {
        finishUpload(event.getFile());
    }

    @Override
    public void onFinished(FileTransferStartedEvent event) {
        logUploadStart(event.getFile(), () -> this.describeUpload(event));
    }

    @Override
    public void onFinished(FileTransferProgressEvent event) {
        logUploadProgress(event, () -> this.describeUpload(event));
    }

    @Override
    public void onFinished(FileTransferFinishedEvent event) {
        finishUpload(event.getFile());
    }

    /**
     * Files received from an executor are logged in the per-executor map, not in the upload
     * registry.
     */
    @Override
    public void onExecutionEvent(TestExecutorDescriptor executor, FileTransferStartedEvent event) {
        startTransfer(executor, "Receiving " + event.getDisplayPath(rootDir) + " from " + executor.getName());
    }

    private String describeUpload(FileTransferEvent event) {
        return "Uploading " + event.getDisplayPath(rootDir);
    }

    @Override
    public void onExecutionEvent(TestExecutorDescriptor executor, FileTransferFinishedEvent event) {
        finishTransfer(executor);
    }

    /**
     * Starts the logger only when the registry reports it as new for this file, so a repeated
     * start event does not restart it. The description is built only in that case.
     */
    private synchronized void logUploadStart(Path file, Supplier<String> descriptionSupplier) {
        if (!closed) {
            fileUploadProgressLoggerRegistry.runWithLogger(subscriptionId, file, TestDistributionClient.class, parentLogger, (progressLogger, isNew) -> {
                if (isNew) {
                    String description = descriptionSupplier.get();
                    progressLogger.start(description, description);
                }
            });
        }
    }

    /**
     * A progress event may be the first event for a file, so it starts the logger itself if
     * needed. It then reports the description, a colon, and the transferred and total bytes, each
     * formatted by ByteSizes and joined by a slash.
     */
    private synchronized void logUploadProgress(FileTransferProgressEvent event, Supplier<String> descriptionSupplier) {
        if (!closed) {
            fileUploadProgressLoggerRegistry.runWithLogger(subscriptionId, event.getFile(), TestDistributionClient.class, parentLogger, (progressLogger, isNew) -> {
                String description = descriptionSupplier.get();
                if (isNew) {
                    progressLogger.start(description, description);
                }

                progressLogger.progress(String.format("%s: %s/%s", description, ByteSizes.format(event.getTransferredBytes()), ByteSizes.format(event.getTotalBytes())));
            });
        }
    }

    /**
     * The registry entry is keyed by subscription and path, so the finish event must name the same
     * path as the start event.
     */
    private synchronized void finishUpload(Path file) {
        if (!closed) {
            fileUploadProgressLoggerRegistry.complete(subscriptionId, file);
        }
    }

    private synchronized void startTransfer(TestExecutorDescriptor executor, String description) {
        if (closed) {
            return;
        }
        // put returns the logger of any unfinished earlier transfer for this executor; completing
        // it keeps that logger from staying open.
        ProgressLogger previous = executorProgressLoggers.put(executor, progressLoggerFactory.newOperation(TestDistributionClient.class, parentLogger)
                .start("File Transfer", description));
        if (previous != null) {
            previous.completed();
        }
    }

    private synchronized void finishTransfer(TestExecutorDescriptor executor) {
        if (!closed) {
            // Because the entry is removed, a second finish event for the same executor finds
            // nothing and is ignored.
            ProgressLogger progressLogger = executorProgressLoggers.remove(executor);
            if (progressLogger != null) {
                progressLogger.completed();
            }
        }
    }

    /**
     * A status with no ids is absent from the grouped map, hence getOrDefault. Example: A and C
     * COMPLETED, B IN_PROGRESS, total 10 gives "2/10 classes completed, 1 in progress"; with
     * nothing in progress the suffix is left off.
     */
    private void updateStatus() {
        Map<TestClassStatus, Long> statusCounts = testStatuses.values().stream().collect(Collectors.groupingBy(Function.identity(), Collectors.counting()));
        long testClassesInProgress = statusCounts.getOrDefault(TestClassStatus.IN_PROGRESS, 0L);
        long testClassesCompleted = statusCounts.getOrDefault(TestClassStatus.COMPLETED, 0L);

        StringBuilder statusBuilder = new StringBuilder();
        statusBuilder.append(testClassesCompleted).append('/').append(totalTestClassCount).append(" classes completed");
        if (testClassesInProgress > 0) {
            statusBuilder.append(", ").append(testClassesInProgress).append(" in progress");
        }

        discoveryLogger.progress(statusBuilder.toString());
    }

    /**
     * Ids with no entry in the status map are counted as neither state.
     */
    private enum TestClassStatus {
        IN_PROGRESS,
        COMPLETED
    }
}
