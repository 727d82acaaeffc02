/*
 * Turns test acceleration client events into Gradle progress loggers. A root discovery logger
 * shows each phase in turn and then the test counts. Each uploaded path gets one tracked operation
 * under the parent logger, and each executor gets one transfer logger for downloads. Test counts
 * come from two maps: the test IDs assigned to each session, and the state of each test that has
 * started. finish closes everything still open and sets a flag, after which the synchronized
 * upload and transfer helpers do nothing.
 */
package com.torronix.enterprise.gradleplugin.testacceleration.internal;

import com.torronix.enterprise.common.text.Strings;
import com.torronix.enterprise.testacceleration.client.Client;
import com.torronix.enterprise.testacceleration.client.descriptors.TestExecutionContext;
import com.torronix.enterprise.testacceleration.client.descriptors.TestExecutorDescriptor;
import com.torronix.enterprise.testacceleration.client.events.ExecutorMatchingFinishedEvent;
import com.torronix.enterprise.testacceleration.client.events.ExecutorMatchingStartedEvent;
import com.torronix.enterprise.testacceleration.client.events.PartitioningFinishedEvent;
import com.torronix.enterprise.testacceleration.client.events.SessionClosedEvent;
import com.torronix.enterprise.testacceleration.client.events.TestDiscoveryFinished;
import com.torronix.enterprise.testacceleration.client.events.TestDiscoveryStarted;
import com.torronix.enterprise.testacceleration.client.executor.event.ExecutionCompletedEvent2;
import com.torronix.enterprise.testacceleration.client.executor.event.ExecutionFailedEvent;
import com.torronix.enterprise.testacceleration.client.executor.event.ExecutionStartedEvent;
import com.torronix.enterprise.testacceleration.client.executor.event.ExecutorEvent;
import com.torronix.enterprise.testacceleration.client.executor.event.TransferEvent;
import com.torronix.enterprise.testacceleration.client.listener.AbstractTestAccelerationListener;
import com.torronix.enterprise.testacceleration.client.selection.SelectionEvent;
import com.torronix.enterprise.testacceleration.client.selection.SelectionResult;
import com.torronix.enterprise.testdistribution.broker.protocol.model.subscription.SubscriptionId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestResultMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestStartedMessage;
import com.torronix.scan.plugin.internal.dep.org.apache.commons.lang3.ObjectUtils;

import java.nio.file.Path;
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

class TestAccelerationProgressListener extends AbstractTestAccelerationListener {
    private final SubscriptionId subscriptionId;
    private final ProgressOperationTracker fileUploadProgressLoggerRegistry;
    private final ProgressLoggerFactory loggerFactory;
    private final ProgressLogger parentLogger;
    private final Path rootDir;

    /**
     * At most one open download logger per executor: startTransfer replaces the entry and
     * completeTransfer removes it.
     */
    private final Map<TestExecutorDescriptor, ProgressLogger> transferLoggers = new HashMap<>();
    /**
     * Set by onTestDiscoveryStarted; every later phase status and count update writes to this
     * logger.
     */
    private ProgressLogger discoveryLogger;
    /**
     * Denominator of the progress line; it stays 0 unless a discovery or selection result
     * succeeds.
     */
    private int totalTestCount;
    /**
     * Test IDs handed to each session; onTestStarted consults it and onSessionClosed drops the
     * session's entry.
     */
    private final Map<SessionId, Set<TestId>> testIdsByExecutor = new HashMap<>();
    /**
     * Holds only tests that started in the session they were assigned to; a test moves from
     * IN_PROGRESS to COMPLETED.
     */
    private final Map<TestId, ProgressState> testStates = new HashMap<>();

    /**
     * Set once by finish; the guarded helpers read it under the listener's lock, so nothing is
     * started or completed after cleanup.
     */
    private boolean finished;

    TestAccelerationProgressListener(
            SubscriptionId subscriptionId,
            ProgressOperationTracker fileUploadProgressLoggerRegistry,
            ProgressLoggerFactory loggerFactory,
            ProgressLogger parentLogger,
            Path rootDir
    ) {
        this.subscriptionId = subscriptionId;
        this.fileUploadProgressLoggerRegistry = fileUploadProgressLoggerRegistry;
        this.loggerFactory = loggerFactory;
        this.parentLogger = parentLogger;
        this.rootDir = rootDir;
    }

    /**
     * Closes, in order, every upload operation this subscription still has in the tracker, every
     * open download logger, and the discovery logger if discovery ever started.
     */
    synchronized void finish() {
        finished = true;

        fileUploadProgressLoggerRegistry.completeAllOperations(subscriptionId);

        transferLoggers.values().forEach(ProgressLogger::completed);
        transferLoggers.clear();

        if (discoveryLogger != null) {
            discoveryLogger.completed();
        }
    }

    @Override
    public void onTestDiscoveryStarted(TestDiscoveryStarted event) {
        // A root operation with no parent logger; its description stays fixed while each later
        // progress call replaces the status.
        discoveryLogger = loggerFactory.newOperation(Client.class)
                .start("Test Acceleration Client", "Discovering tests");
    }

    @Override
    public void onTestDiscoveryFinished(TestDiscoveryFinished event) {
        // On failure the count is left unchanged, so the progress line can show a total of 0.
        if (event.failure() == null) {
            totalTestCount = Objects.requireNonNull(event.result()).totalTestCount();
        }
    }

    @Override
    public void onSelection(SelectionEvent event) {
        discoveryLogger.progress("Selecting tests");
    }

    @Override
    public void onSelectionResult(SelectionResult event) {
        if (event.failure() == null) {
            // A successful selection overwrites the count taken at discovery with the total from
            // the selection result's discovery result.
            totalTestCount = Objects.requireNonNull(event.result()).discoveryResult().totalTestCount();
        }
    }

    @Override
    public void onExecutorMatchingStarted(ExecutorMatchingStartedEvent event) {
        discoveryLogger.progress("Requesting executors");
    }

    @Override
    public void onExecutorMatchingFinished(ExecutorMatchingFinishedEvent event) {
        discoveryLogger.progress("Partitioning tests");
    }

    @Override
    public void onPartitioningFinished(PartitioningFinishedEvent event) {
        discoveryLogger.progress("Waiting for executors to report ready");
    }

    @Override
    public void onExecutionStarted(TestExecutionContext execution, ExecutionStartedEvent event) {
        // A session can receive several executions; their IDs accumulate in one set per session.
        testIdsByExecutor.computeIfAbsent(execution.getSessionId(), __ -> new HashSet<>()).addAll(event.testIds());
        updateProgress();
    }

    @Override
    public void onTestStarted(TestExecutionContext execution, TestStartedMessage event) {
        // Only tests assigned to this session are counted; a start reported for any other test is
        // ignored.
        if (testIdsByExecutor.get(execution.getSessionId()).contains(event.getTestId())) {
            testStates.put(event.getTestId(), ProgressState.IN_PROGRESS);
            updateProgress();
        }
    }

    @Override
    public void onTestResult(TestExecutionContext execution, TestResultMessage event) {
        // Results for tests without a counted start are ignored, so the completed count never
        // includes tests that were not seen starting.
        if (testStates.containsKey(event.getTestId())) {
            testStates.put(event.getTestId(), ProgressState.COMPLETED);
            updateProgress();
        }
    }

    @Override
    public void onSessionClosed(SessionClosedEvent event) {
        // The session's entry is dropped whatever its status; an unknown session falls back to an
        // empty set, so the check below is skipped.
        Set<TestId> testIds = ObjectUtils.firstNonNull(testIdsByExecutor.remove(event.sessionId()), Collections.emptySet());
        // Forget the progress of tests whose session closed before finishing them
        if (!testIds.isEmpty() && event.status() == SessionClosedEvent.SessionStatus.INCOMPLETE) {
            // Example: a session holding tests a and b closes incomplete after a completed; both
            // are removed, so completed drops by one and b no longer counts as in progress.
            testStates.keySet().removeAll(testIds);
            updateProgress();
        }
    }

    @Override
    public void onWorkerJarUploadStarted(ExecutorEvent event) {
        // Worker jar and file uploads share the tracker, keyed by subscription and path; only the
        // description differs.
        reportPathUpload(event.path(), () -> "Uploading worker jar");
    }

    @Override
    public void onWorkerJarUploadProgress(ExecutionCompletedEvent2 event) {
        reportEventUpload(event, () -> "Uploading worker jar");
    }

    @Override
    public void onWorkerJarUploadFinished(ExecutionFailedEvent event) {
        // Closes the tracked operation started for the same path.
        reportPath(event.path());
    }

    @Override
    public void onFileUploadStarted(ExecutorEvent event) {
        reportPathUpload(event.path(), () -> describeUpload(event));
    }

    @Override
    public void onFileUploadProgress(ExecutionCompletedEvent2 event) {
        reportEventUpload(event, () -> describeUpload(event));
    }

    @Override
    public void onFileUploadFinished(ExecutionFailedEvent event) {
        reportPath(event.path());
    }

    @Override
    public void onFileDownloadStarted(TestExecutorDescriptor executor, ExecutorEvent event) {
        // Starting a new download for an executor closes its previous one, so each executor shows
        // one transfer line.
        startTransfer(executor, "Receiving " + event.displayName(rootDir) + " from " + executor.getName());
    }

    private String describeUpload(TransferEvent event) {
        return "Uploading " + event.displayName(rootDir);
    }

    @Override
    public void onFileDownloadFinished(TestExecutorDescriptor executor, ExecutionFailedEvent event) {
        completeTransfer(executor);
    }

    private synchronized void reportPathUpload(Path path, Supplier<String> descriptionSupplier) {
        if (!finished) {
            // The tracker supplies the logger for this subscription and path and says whether it
            // was just created; only a new one is started, so repeated events for a path reuse one
            // line and the description is built only then.
            fileUploadProgressLoggerRegistry.startOperation(subscriptionId, path, Client.class, parentLogger, (logger, isNewOperation) -> {
                if (isNewOperation) {
                    String s = descriptionSupplier.get();
                    logger.start(s, s);
                }
            });
        }
    }

    private synchronized void reportEventUpload(ExecutionCompletedEvent2 event, Supplier<String> descriptionSupplier) {
        if (!finished) {
            fileUploadProgressLoggerRegistry.startOperation(subscriptionId, event.path(), Client.class, parentLogger, (logger, isNewOperation) -> {
                // The description is always built here because it prefixes every progress update.
                String s = descriptionSupplier.get();
                if (isNewOperation) {
                    logger.start(s, s);
                }
                // Each event replaces the status with the description followed by
                // transferred/total as rendered by Strings.from; a progress event for an unseen
                // path first starts its logger.
                logger.progress(String.format("%s: %s/%s", s, Strings.from(event.transferred()), Strings.from(event.total())));
            });
        }
    }

    private synchronized void reportPath(Path path) {
        if (!finished) {
            fileUploadProgressLoggerRegistry.completeOperation(subscriptionId, path);
        }
    }

    private synchronized void startTransfer(TestExecutorDescriptor executor, String status) {
        if (!finished) {
            // Completing first keeps a second download for the same executor from leaving the
            // earlier logger open.
            completeTransfer(executor);
            // A child of the parent logger, unlike the root discovery logger.
            transferLoggers.put(executor, loggerFactory.newOperation(Client.class, parentLogger)
                    .start("File Transfer", status));
        }
    }

    private synchronized void completeTransfer(TestExecutorDescriptor executor) {
        if (!finished) {
            // remove returns null when no download is open for the executor, and that case is
            // skipped.
            ProgressLogger logger = transferLoggers.remove(executor);
            if (logger != null) {
                logger.completed();
            }
        }
    }

    private void updateProgress() {
        // Recounts all states on each call instead of keeping running totals, so removals in
        // onSessionClosed show up at once.
        Map<ProgressState, Long> stateCounts = testStates.values().stream()
                .collect(Collectors.groupingBy(Function.identity(), Collectors.counting()));

        long inProgress = stateCounts.getOrDefault(ProgressState.IN_PROGRESS, 0L);
        long completed = stateCounts.getOrDefault(ProgressState.COMPLETED, 0L);

        // Example: states a COMPLETED, b COMPLETED and c IN_PROGRESS with totalTestCount 10 give
        // "2/10 classes completed, 1 in progress"; with no test in progress the suffix is left
        // off.
        StringBuilder status = new StringBuilder().append(completed).append('/').append(totalTestCount).append(" classes completed");
        if (inProgress > 0) {
            status.append(", ").append(inProgress).append(" in progress");
        }

        // Replaces whichever phase status discovery last showed.
        discoveryLogger.progress(status.toString());
    }

    private enum ProgressState {
        IN_PROGRESS,
        COMPLETED
    }
}
