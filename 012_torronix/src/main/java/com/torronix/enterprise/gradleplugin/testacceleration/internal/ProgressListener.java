/*
 * Turns test acceleration client events into Gradle progress logger output. One discovery logger,
 * created when discovery starts, shows the phase messages and then a running "completed/total
 * classes" line built from per-test states. Tests are tracked per session, so a session that ends
 * incomplete can drop its tests from that count. Upload events go through a shared registry keyed
 * by subscription id and file, while downloads get one logger per executor, held in a map. After
 * finish() the upload methods and download starts do nothing, and the loggers it holds are
 * completed.
 */
package com.torronix.enterprise.gradleplugin.testacceleration.internal;

import com.torronix.enterprise.common.bytes.ByteFormatting;
import com.torronix.enterprise.testacceleration.client.TestAccelerationClient;
import com.torronix.enterprise.testacceleration.client.execution.ExecutorRequestStartedEvent;
import com.torronix.enterprise.testacceleration.client.execution.PartitioningStartedEvent;
import com.torronix.enterprise.testacceleration.client.execution.SessionFinishedEvent;
import com.torronix.enterprise.testacceleration.client.execution.TestDiscoveryFinishedEvent;
import com.torronix.enterprise.testacceleration.client.execution.TestDiscoveryStartedEvent;
import com.torronix.enterprise.testacceleration.client.execution.WaitingForExecutorsEvent;
import com.torronix.enterprise.testacceleration.client.executor.event.FileTransferEvent;
import com.torronix.enterprise.testacceleration.client.executor.event.FileTransferFinishedEvent;
import com.torronix.enterprise.testacceleration.client.executor.event.FileTransferProgressEvent;
import com.torronix.enterprise.testacceleration.client.executor.event.FileTransferStartedEvent;
import com.torronix.enterprise.testacceleration.client.executor.event.TestsAssignedEvent;
import com.torronix.enterprise.testacceleration.client.listener.TestAccelerationListener;
import com.torronix.enterprise.testacceleration.client.selection.TestSelectionFinishedEvent;
import com.torronix.enterprise.testacceleration.client.selection.TestSelectionStartedEvent;
import com.torronix.enterprise.testacceleration.client.session.TestExecution;
import com.torronix.enterprise.testacceleration.client.session.TestExecutor;
import com.torronix.enterprise.testdistribution.broker.protocol.api.subscription.SubscriptionId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFinished;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestStarted;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.scan.plugin.internal.dep.org.apache.commons.lang3.ObjectUtils;

import java.io.Serializable;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.gradle.internal.logging.progress.ProgressLogger;
import org.gradle.internal.logging.progress.ProgressLoggerFactory;

class ProgressListener extends TestAccelerationListener {

    /**
     * Key under which this listener's upload loggers live in the shared registry, so finish() can
     * unregister all of them at once.
     */
    private final SubscriptionId subscriptionId;
    private final FileUploadProgressLoggerRegistry fileUploadProgressLoggerRegistry;
    private final ProgressLoggerFactory progressLoggerFactory;
    private final ProgressLogger parentProgressLogger;
    private final Path rootDir;

    /**
     * Holds at most one open download logger per executor: it is replaced when that executor
     * starts another download and removed when the download finishes.
     */
    private final Map<TestExecutor, ProgressLogger> transferLoggers = new HashMap<>();

    /**
     * Created in onTestDiscoveryStarted; the phase callbacks and updateTestProgress write to it,
     * so they rely on discovery having started first.
     */
    private ProgressLogger discoveryLogger;
    /**
     * Denominator of the progress line; stays 0 until a discovery or selection result arrives
     * without failure.
     */
    private int totalTestCount;
    /**
     * Tests assigned to each session, used to ignore start events for tests not assigned to that
     * session and to know which tests to forget when a session ends incomplete.
     */
    private final Map<SessionId, Set<TestId>> executorTestIds = new HashMap<>();
    /**
     * A test gets an entry only once it has started, so a test with no entry counts as neither in
     * progress nor completed.
     */
    private final Map<TestId, TestState> testStates = new HashMap<>();
    /**
     * Read and written only inside synchronized methods, so finish() and the transfer methods see
     * the same value.
     */
    private boolean finished;

    ProgressListener(SubscriptionId subscriptionId, FileUploadProgressLoggerRegistry fileUploadProgressLoggerRegistry, ProgressLoggerFactory progressLoggerFactory, ProgressLogger parentProgressLogger, Path rootDir) {
        this.subscriptionId = subscriptionId;
        this.fileUploadProgressLoggerRegistry = fileUploadProgressLoggerRegistry;
        this.progressLoggerFactory = progressLoggerFactory;
        this.parentProgressLogger = parentProgressLogger;
        this.rootDir = rootDir;
    }

    /**
     * Makes this listener stop interacting with progress loggers.
     * All file upload progress loggers registered are removed and remaining transfer loggers are completed.
     */
    synchronized void finish() {
        finished = true;
        fileUploadProgressLoggerRegistry.unregister(subscriptionId);

        // Each logger is completed before the map is cleared so no download logger stays open; a
        // later onFileDownloadFinished then finds no entry and does nothing.
        transferLoggers.values().forEach((Serializable & Consumer<ProgressLogger>) ProgressLogger::completed);
        transferLoggers.clear();
        // The discovery logger exists only if discovery started, hence the null check.
        if (discoveryLogger != null) {
            discoveryLogger.completed();
        }
    }

    @Override
    public void onTestDiscoveryStarted(TestDiscoveryStartedEvent event) {
        // Created with no parent, unlike the download loggers, which hang under
        // parentProgressLogger.
        discoveryLogger = progressLoggerFactory
            .newOperation(TestAccelerationClient.class).start("Test Acceleration Client", "Discovering tests");
    }

    @Override
    public void onTestDiscoveryFinished(TestDiscoveryFinishedEvent event) {
        // On failure the earlier count is kept.
        if (event.getFailure() == null) {
            this.totalTestCount = Objects.requireNonNull(event.getResult()).totalTestCount();
        }
    }

    @Override
    public void onTestSelectionStarted(TestSelectionStartedEvent event) {
        discoveryLogger.progress("Selecting tests");
    }

    @Override
    public void onTestSelectionFinished(TestSelectionFinishedEvent event) {
        if (event.getFailure() == null) {
            // Takes the total from the discovery result inside the selection result and overwrites
            // the value stored when discovery finished.
            this.totalTestCount = Objects.requireNonNull(event.getResult()).getDiscoveryResult().totalTestCount();
        }
    }

    @Override
    public void onExecutorRequestStarted(ExecutorRequestStartedEvent event) {
        discoveryLogger.progress("Requesting executors");
    }

    @Override
    public void onPartitioningStarted(PartitioningStartedEvent event) {
        discoveryLogger.progress("Partitioning tests");
    }

    @Override
    public void onWaitingForExecutors(WaitingForExecutorsEvent event) {
        discoveryLogger.progress("Waiting for executors to report ready");
    }

    @Override
    public void onTestsAssigned(TestExecution execution, TestsAssignedEvent event) {
        // Assignments build up per session across events; the set merges a test assigned twice to
        // the same session.
        this.executorTestIds.computeIfAbsent(execution.getSessionId(), (Serializable & Function<SessionId, Set<TestId>>) (sessionId) -> new HashSet<>()).addAll(event.getTestIds());
        updateTestProgress();
    }

    @Override
    public void onTestStarted(TestExecution execution, TestStarted event) {
        // Relies on onTestsAssigned having run for this session; a start for a test not assigned
        // to it leaves the count unchanged.
        if (executorTestIds.get(execution.getSessionId()).contains(event.getTestId())) {
            testStates.put(event.getTestId(), TestState.IN_PROGRESS);
            updateTestProgress();
        }
    }

    @Override
    public void onTestFinished(TestExecution execution, TestFinished event) {
        // Only tests already marked as started move to COMPLETED, so a finish with no accepted
        // start does not change the count.
        if (testStates.containsKey(event.getTestId())) {
            testStates.put(event.getTestId(), TestState.COMPLETED);
            updateTestProgress();
        }
    }

    @Override
    public void onSessionFinished(SessionFinishedEvent event) {
        // The session is removed whatever its outcome; for a session with no assignments,
        // firstNonNull gives an empty set.
        Set<TestId> ids = ObjectUtils.firstNonNull(executorTestIds.remove(event.getSessionId()), Collections.emptySet());
        // For an incomplete session all its tests leave testStates, completed ones included: with
        // 10/40 completed, 3 of them from that session, the line becomes 7/40.
        if (!ids.isEmpty() && event.getOutcome() == SessionFinishedEvent.Outcome.INCOMPLETE) {
            testStates.keySet().removeAll(ids);
            updateTestProgress();
        }
    }

    @Override
    public void onWorkerJarUploadStarted(FileTransferStartedEvent event) {
        // The worker jar upload uses a fixed description instead of the file's relative path.
        this.reportPathProgress(event.getFile(), (Serializable & Supplier<String>) () -> "Uploading worker jar");
    }

    @Override
    public void onWorkerJarUploadProgress(FileTransferProgressEvent event) {
        this.reportChunkProgress(event, (Serializable & Supplier<String>) () -> "Uploading worker jar");
    }

    @Override
    public void onWorkerJarUploadFinished(FileTransferFinishedEvent event) {
        this.notifyFileTransfer(event.getFile());
    }

    @Override
    public void onFileUploadStarted(FileTransferStartedEvent event) {
        // The description is built only when the callback needs it, that is when the registry
        // reports the logger as just started.
        this.reportPathProgress(event.getFile(), (Serializable & Supplier<String>) () -> this.describeUpload(event));
    }

    @Override
    public void onFileUploadProgress(FileTransferProgressEvent event) {
        this.reportChunkProgress(event, (Serializable & Supplier<String>) () -> this.describeUpload(event));
    }

    @Override
    public void onFileUploadFinished(FileTransferFinishedEvent event) {
        this.notifyFileTransfer(event.getFile());
    }

    @Override
    public void onFileDownloadStarted(TestExecutor executor, FileTransferStartedEvent event) {
        this.startFileTransfer(executor, "Receiving " + event.getRelativePath(this.rootDir) + " from " + executor.getName());
    }

    private String describeUpload(FileTransferEvent event) {
        return "Uploading " + event.getRelativePath(this.rootDir);
    }

    @Override
    public void onFileDownloadFinished(TestExecutor executor, FileTransferFinishedEvent event) {
        this.completeFileTransfer(executor);
    }

    /**
     * The callback starts the logger with the description only when the registry passes started as
     * true; otherwise it writes nothing.
     */
    private synchronized void reportPathProgress(Path file, Supplier<String> operationDescriptionSupplier) {
        if (!this.finished) {
            this.fileUploadProgressLoggerRegistry.startOrUpdate(
                this.subscriptionId,
                file,
                TestAccelerationClient.class,
                this.parentProgressLogger,
                (Serializable & BiConsumer<ProgressLogger, Boolean>) (progressLogger, started) -> {
                    if (started) {
                        String operationDescription = operationDescriptionSupplier.get();
                        progressLogger.start(operationDescription, operationDescription);
                    }
                }
            );
        }
    }

    private synchronized void reportChunkProgress(FileTransferProgressEvent event, Supplier<String> operationDescriptionSupplier) {
        if (!this.finished) {
            this.fileUploadProgressLoggerRegistry.startOrUpdate(
                this.subscriptionId,
                event.getFile(),
                TestAccelerationClient.class,
                this.parentProgressLogger,
                (Serializable & BiConsumer<ProgressLogger, Boolean>) (progressLogger, started) -> {
                    // Unlike the start callback, this one also writes a progress line on every
                    // event, after starting the logger if needed. A progress event that comes
                    // before its started event therefore still gets a started logger.
                    String description = operationDescriptionSupplier.get();
                    if (started) {
                        progressLogger.start(description, description);
                    }
                    // Shows the running total, for example "Uploading lib/a.jar:
                    // <transferred>/<total>" with both sizes formatted by ByteFormatting.
                    progressLogger.progress(String.format("%s: %s/%s", description, ByteFormatting.format(event.getTransferredBytes()), ByteFormatting.format(event.getTotalBytes())));
                }
            );
        }
    }

    private synchronized void notifyFileTransfer(Path pathBytes) {
        if (!this.finished) {
            // Skipped after finish(), which has already unregistered every entry for this
            // subscription.
            this.fileUploadProgressLoggerRegistry.complete(this.subscriptionId, pathBytes);
        }
    }

    private synchronized void startFileTransfer(TestExecutor executor, String description) {
        if (!this.finished) {
            // If the executor already has an open download logger, the new one replaces it and the
            // old one is completed, so each executor has at most one open.
            ProgressLogger previous = this.transferLoggers.put(
                executor,
                this.progressLoggerFactory
                    .newOperation(TestAccelerationClient.class, this.parentProgressLogger)
                    .start("File Transfer", description)
            );
            if (previous != null) {
                previous.completed();
            }
        }
    }

    private synchronized void completeFileTransfer(TestExecutor executor) {
        // There is no finished check here; after finish() the map is empty, so this does nothing.
        ProgressLogger transferLogger = this.transferLoggers.remove(executor);
        if (transferLogger != null) {
            transferLogger.completed();
        }
    }

    private void updateTestProgress() {
        // groupingBy leaves out states with no tests, hence the getOrDefault of 0 below.
        Map<TestState, Long> statesCount = testStates.values().stream().collect(Collectors.groupingBy(Function.identity(), Collectors.counting()));

        long inProgress = statesCount.getOrDefault(TestState.IN_PROGRESS, 0L);
        long completed = statesCount.getOrDefault(TestState.COMPLETED, 0L);

        // Example: two tests COMPLETED, one IN_PROGRESS and totalTestCount 40 give "2/40 classes
        // completed, 1 in progress"; with none in progress the suffix is left off.
        final StringBuilder builder =
            new StringBuilder().append(completed).append('/').append(totalTestCount).append(" classes completed");
        if (inProgress > 0) {
            builder.append(", ").append(inProgress).append(" in progress");
        }
        discoveryLogger.progress(builder.toString());
    }

    /**
     * A test has no state until it starts; onTestStarted sets IN_PROGRESS and onTestFinished sets
     * COMPLETED.
     */
    private enum TestState {
        IN_PROGRESS,
        COMPLETED
    }
}
