/*
 * Turns Test Distribution client events into Gradle progress-logger output. It keeps one discovery
 * logger whose status text follows the discovery phases and then test-class completion counts. It
 * keeps one logger per uploaded file, held in the shared upload registry under this reporter's
 * subscription id, and one logger per executor for downloads. onTestDiscoveryStarted must run
 * before the discovery-phase, assignment and test events, because they all write to the logger it
 * creates. Test progress flows from per-partition assignment, to started and finished test ids, to
 * partition outcomes, and each change rebuilds the status line. finish() ends the subscription and
 * completes open loggers, and after it the transfer methods return without doing anything.
 */
package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import com.torronix.enterprise.testdistribution.client.executor.PartitioningStartedEvent;
import com.torronix.enterprise.testdistribution.client.executor.event.FileEvent;
import com.torronix.enterprise.testdistribution.client.executor.event.FileTransferFinishedEvent;
import com.torronix.enterprise.testdistribution.client.executor.event.FileTransferProgressEvent;
import com.torronix.enterprise.testdistribution.client.executor.event.FileTransferStartedEvent;
import com.torronix.enterprise.testdistribution.client.executor.event.TestsAssignedEvent;
import com.torronix.enterprise.testdistribution.internal.dep.org.apache.commons.lang3.ObjectUtils;
import com.torronix.enterprise.testdistribution.obfuscated.bytes.ByteCountFormatter;
import com.torronix.enterprise.testdistribution.obfuscated.execution.Partition;
import com.torronix.enterprise.testdistribution.obfuscated.execution.PartitionExecution;
import com.torronix.enterprise.testdistribution.obfuscated.execution.TestExecutor;
import com.torronix.enterprise.testdistribution.obfuscated.listener.ClientEventAdapter;
import com.torronix.enterprise.testdistribution.obfuscated.progress.ProgressCategory;
import com.torronix.enterprise.testdistribution.obfuscated.session.ExecutorsRequestedEvent;
import com.torronix.enterprise.testdistribution.obfuscated.session.PartitionFinishedEvent;
import com.torronix.enterprise.testdistribution.obfuscated.session.TestDiscoveryStartedEvent;
import com.torronix.enterprise.testdistribution.obfuscated.session.TestPlanCreatedEvent;
import com.torronix.enterprise.testdistribution.obfuscated.task.TaskIdentity;
import com.torronix.enterprise.testdistribution.obfuscated.testing.TestFinishedEvent;
import com.torronix.enterprise.testdistribution.obfuscated.testing.TestId;
import com.torronix.enterprise.testdistribution.obfuscated.testing.TestStartedEvent;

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

class TestDistributionProgressReporter extends ClientEventAdapter {
    private final TaskIdentity subscriptionId;
    private final FileUploadProgressLoggerRegistry registry;
    private final ProgressLoggerFactory loggerFactory;
    private final ProgressLogger rootLogger;
    private final Path rootDir;
    /**
     * Active download logger per executor, with at most one entry per executor; startTransfer
     * replaces it, and completeTransfer or finish removes it.
     */
    private final Map<TestExecutor, ProgressLogger> executorLoggers = new HashMap<>();
    /**
     * Created by onTestDiscoveryStarted and reused for every later discovery message and
     * class-count status line.
     */
    private ProgressLogger discoveryLogger;
    /**
     * Total number of test classes from the test plan, used as the denominator of the status line.
     */
    private int testClassCount;
    /**
     * Test ids assigned to each partition that has not yet finished; onPartitionFinished removes
     * the entry.
     */
    private final Map<Partition, Set<TestId>> partitionTestIds = new HashMap<>();
    /**
     * Status of each tracked test id; a missing key means the test has not started or was dropped
     * after an incomplete partition.
     */
    private final Map<TestId, TestClassStatus> testClassStatuses = new HashMap<>();
    /**
     * Set by finish(); once set, the upload and download methods return without touching any
     * logger.
     */
    private boolean finished;

    TestDistributionProgressReporter(TaskIdentity subscriptionId, FileUploadProgressLoggerRegistry registry, ProgressLoggerFactory loggerFactory, ProgressLogger rootLogger, Path rootDir) {
        this.subscriptionId = subscriptionId;
        this.registry = registry;
        this.loggerFactory = loggerFactory;
        this.rootLogger = rootLogger;
        this.rootDir = rootDir;
    }

    /**
     * Unsubscribing releases the registry's upload loggers for this subscription. Open download
     * loggers are then completed and cleared, and the discovery logger is completed only if
     * discovery ever started.
     */
    synchronized void finish() {
        finished = true;
        registry.unsubscribe(subscriptionId);
        executorLoggers.values().forEach(ProgressLogger::completed);
        executorLoggers.clear();
        if (discoveryLogger != null) {
            discoveryLogger.completed();
        }
    }

    @Override
    public void onTestDiscoveryStarted(TestDiscoveryStartedEvent event) {
        discoveryLogger = loggerFactory.newOperation(ProgressCategory.class)
                .start("Test Distribution Client", "Discovering tests");
    }

    @Override
    public void onExecutorsRequested(ExecutorsRequestedEvent event) {
        discoveryLogger.progress("Requesting executors");
    }

    @Override
    public void onPartitioningStarted(PartitioningStartedEvent event) {
        discoveryLogger.progress("Partitioning tests");
    }

    @Override
    public void onTestPlanCreated(TestPlanCreatedEvent event) {
        this.testClassCount = event.getTestClassCount();
        discoveryLogger.progress("Waiting for executors to report ready");
    }

    @Override
    public void onTestsAssigned(PartitionExecution execution, TestsAssignedEvent event) {
        // An entry is created even for partition 0, so onTestStarted finds a set there; that set
        // stays empty, so tests running in partition 0 are never counted.
        Set<TestId> testIdsForPartition = partitionTestIds.computeIfAbsent(execution.getPartition(), unused -> new HashSet<>());
        if (execution.getPartition().getNumber() != 0) {
            testIdsForPartition.addAll(event.getTestIds());
            updateStatus();
        }
    }

    @Override
    public void onTestStarted(PartitionExecution execution, TestStartedEvent event) {
        // Only ids assigned to this execution's partition are tracked, so the status counts
        // assigned test classes rather than every test event.
        if (partitionTestIds.get(execution.getPartition()).contains(event.getTestId())) {
            testClassStatuses.put(event.getTestId(), TestClassStatus.IN_PROGRESS);
            updateStatus();
        }
    }

    @Override
    public void onTestFinished(PartitionExecution execution, TestFinishedEvent event) {
        // Only ids already marked in progress are promoted, so a finish for a test that never
        // started, or that was dropped by an incomplete partition, is ignored.
        if (testClassStatuses.containsKey(event.getTestId())) {
            testClassStatuses.put(event.getTestId(), TestClassStatus.COMPLETED);
            updateStatus();
        }
    }

    @Override
    public void onPartitionFinished(PartitionFinishedEvent event) {
        // The partition's assignment is removed whatever the outcome; a partition with no entry
        // yields an empty set, which skips the update.
        Set<TestId> affectedTests = ObjectUtils.firstNonNull(
                partitionTestIds.remove(event.getPartition()),
                Collections.emptySet()
        );
        // For an incomplete partition its tests are dropped from the counts. For example, if 4 of
        // 10 classes were completed and 2 of those belonged to this partition, the line falls back
        // to 2/10.
        if (!affectedTests.isEmpty() && event.getOutcome() == PartitionFinishedEvent.Outcome.INCOMPLETE) {
            testClassStatuses.keySet().removeAll(affectedTests);
            updateStatus();
        }
    }

    @Override
    public void onWorkerJarUploadStarted(FileTransferStartedEvent event) {
        // Worker jar uploads and file uploads share the same registry path and differ only in the
        // description, which is computed lazily.
        uploadFile(event.getPath(), () -> "Uploading worker jar");
    }

    @Override
    public void onWorkerJarUploadProgress(FileTransferProgressEvent event) {
        uploadWithProgress(event, () -> "Uploading worker jar");
    }

    @Override
    public void onWorkerJarUploadFinished(FileTransferFinishedEvent event) {
        submitFile(event.getPath());
    }

    @Override
    public void onFileUploadStarted(FileTransferStartedEvent event) {
        uploadFile(event.getPath(), () -> describeUpload(event));
    }

    @Override
    public void onFileUploadProgress(FileTransferProgressEvent event) {
        uploadWithProgress(event, () -> describeUpload(event));
    }

    @Override
    public void onFileUploadFinished(FileTransferFinishedEvent event) {
        submitFile(event.getPath());
    }

    @Override
    public void onFileDownloadStarted(TestExecutor executor, FileTransferStartedEvent event) {
        // Downloads are tracked per executor, not per path; the status names both the file,
        // relative to rootDir, and the executor it comes from.
        startTransfer(executor, "Receiving " + event.getDisplayName(rootDir) + " from " + executor.getDisplayName());
    }

    private String describeUpload(FileEvent event) {
        return "Uploading " + event.getDisplayName(rootDir);
    }

    @Override
    public void onFileDownloadFinished(TestExecutor executor, FileTransferFinishedEvent event) {
        completeTransfer(executor);
    }

    /**
     * The registry hands back the logger for this subscription and path, with a flag telling
     * whether it was just created. Only a new logger is started, so a repeated start event for the
     * same path keeps the first description.
     */
    private synchronized void uploadFile(Path path, Supplier<String> descriptionSupplier) {
        if (finished) {
            return;
        }
        registry.withProgressLogger(subscriptionId, path, ProgressCategory.class, rootLogger, (progressLogger, created) -> {
            if (created) {
                String description = descriptionSupplier.get();
                progressLogger.start(description, description);
            }
        });
    }

    /**
     * A progress event may arrive before any start event, so a newly created logger is started
     * here too. The line "description: transferred/total" is then written, with both byte counts
     * formatted by ByteCountFormatter.
     */
    private synchronized void uploadWithProgress(FileTransferProgressEvent event, Supplier<String> descriptionSupplier) {
        if (finished) {
            return;
        }
        registry.withProgressLogger(subscriptionId, event.getPath(), ProgressCategory.class, rootLogger, (progressLogger, created) -> {
            String description = descriptionSupplier.get();
            if (created) {
                progressLogger.start(description, description);
            }
            progressLogger.progress(String.format(
                    "%s: %s/%s",
                    description,
                    ByteCountFormatter.format(event.getTransferredBytes()),
                    ByteCountFormatter.format(event.getTotalBytes())
            ));
        });
    }

    private synchronized void submitFile(Path path) {
        if (finished) {
            return;
        }
        // Completion is delegated to the registry, which finds the logger by subscription and
        // path.
        registry.completeProgressLogger(subscriptionId, path);
    }

    /**
     * One logger per executor; a second download on the same executor completes the earlier logger
     * and replaces the map entry.
     */
    private synchronized void startTransfer(TestExecutor executor, String status) {
        if (finished) {
            return;
        }
        completeTransfer(executor);
        executorLoggers.put(
                executor,
                loggerFactory.newOperation(ProgressCategory.class, rootLogger)
                        .start("File Transfer", status)
        );
    }

    private synchronized void completeTransfer(TestExecutor executor) {
        if (finished) {
            return;
        }
        // Removing the entry makes a second finish event for the same executor a no-op.
        ProgressLogger logger = executorLoggers.remove(executor);
        if (logger != null) {
            logger.completed();
        }
    }

    /**
     * Counts the statuses by value. With 10 planned classes, 3 completed and 2 in progress, the
     * line reads "3/10 classes completed, 2 in progress"; the in-progress part is left out when
     * that count is 0.
     */
    private void updateStatus() {
        Map<TestClassStatus, Long> statuses = testClassStatuses.values().stream()
                .collect(Collectors.groupingBy(Function.identity(), Collectors.counting()));
        long inProgressTestClassCount = statuses.getOrDefault(TestClassStatus.IN_PROGRESS, 0L);
        long completedTestClassCount = statuses.getOrDefault(TestClassStatus.COMPLETED, 0L);
        StringBuilder status = new StringBuilder()
                .append(completedTestClassCount)
                .append('/')
                .append(testClassCount)
                .append(" classes completed");
        if (inProgressTestClassCount > 0) {
            status.append(", ").append(inProgressTestClassCount).append(" in progress");
        }
        discoveryLogger.progress(status.toString());
    }

    private enum TestClassStatus {
        IN_PROGRESS, COMPLETED
    }
}
