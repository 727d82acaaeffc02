/*
 * Turns distributed launcher events into Gradle progress-logger operations. A single phase
 * operation moves through discovery, requesting executors, partitioning and waiting, then shows
 * partition counts, and completes once the completed count reaches the planned total. File
 * transfers get separate operations under the parent logger, kept in a map with at most one open
 * per executor. The executer runs completeAllOperations when it closes the listener, ending
 * whatever is still open. Discovery-started must arrive before the other phase and partition
 * events, because those dereference the phase operation it creates.
 */
package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import com.torronix.enterprise.testdistribution.client.launcher.DiscoveryFinishedEvent;
import com.torronix.enterprise.testdistribution.client.launcher.DiscoveryStartedEvent;
import com.torronix.enterprise.testdistribution.client.launcher.DistributedTestLauncher;
import com.torronix.enterprise.testdistribution.client.launcher.ExecutorEstimateEvent;
import com.torronix.enterprise.testdistribution.client.launcher.PartitionsPlannedEvent;
import com.torronix.enterprise.testdistribution.client.launcher.TestEventListener;
import com.torronix.enterprise.testdistribution.obfuscated.events.FileTransferFinished;
import com.torronix.enterprise.testdistribution.obfuscated.events.FileTransferStarted;
import com.torronix.enterprise.testdistribution.obfuscated.events.TestPartitionFinished;
import com.torronix.enterprise.testdistribution.obfuscated.events.TestPartitionStarted;
import com.torronix.enterprise.testdistribution.obfuscated.executor.PartitionExecution;
import com.torronix.enterprise.testdistribution.obfuscated.executor.TestExecutor.TestExecutorDescriptor;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.gradle.internal.logging.progress.ProgressLogger;
import org.gradle.internal.logging.progress.ProgressLoggerFactory;

class TestLauncherProgressListener implements TestEventListener {

    private final ProgressLoggerFactory progressLoggerFactory;
    private final ProgressLogger parentLogger;
    private final Path rootDir;
    /**
     * Holds one open transfer per executor; starting another completes the old logger and replaces
     * the entry.
     */
    private final Map<TestExecutorDescriptor, ProgressLogger> executorLoggers = new HashMap<>();

    /**
     * Null before discovery starts and again after every planned partition has completed.
     */
    private ProgressLogger currentLogger;
    /**
     * Set from the plan; the started and completed counters are compared against it.
     */
    private int totalPartitions;
    private int startedPartitions;
    private int completedPartitions;

    TestLauncherProgressListener(ProgressLoggerFactory progressLoggerFactory, ProgressLogger parentLogger, Path rootDir) {
        this.progressLoggerFactory = progressLoggerFactory;
        this.parentLogger = parentLogger;
        this.rootDir = rootDir;
    }

    /**
     * Ends operations left open when a launch stops early, such as transfers in flight or a phase
     * operation whose partitions never all completed.
     */
    void completeAllOperations() {
        executorLoggers.values().forEach(ProgressLogger::completed);
        if (currentLogger != null) {
            currentLogger.completed();
        }
    }

    @Override
    public void onDiscoveryStarted(DiscoveryStartedEvent event) {
        currentLogger = progressLoggerFactory.newOperation(DistributedTestLauncher.class)
                .start("Distributed Test Launcher", "Discovering tests");
    }

    @Override
    public void onDiscoveryFinished(DiscoveryFinishedEvent event) {
        currentLogger.progress("Requesting executors");
    }

    @Override
    public void onExecutorsEstimated(ExecutorEstimateEvent event) {
        currentLogger.progress("Partitioning tests");
    }

    @Override
    public void onPartitionsPlanned(PartitionsPlannedEvent event) {
        // Total partition count from the plan; updateProgress compares the completed count against
        // it.
        totalPartitions = event.getPartitionCount();
        currentLogger.progress("Waiting for executors to report ready");
    }

    @Override
    public void onEvent(PartitionExecution execution, TestPartitionStarted event) {
        startedPartitions++;
        updateProgress();
    }

    @Override
    public void onEvent(PartitionExecution execution, TestPartitionFinished event) {
        completedPartitions++;
        updateProgress();
    }

    @Override
    public void onStart(TestExecutorDescriptor executor, FileTransferStarted event) {
        // A transfer-started event delivered through onStart is reported as sending the worker jar
        // to that executor.
        startTransferOperation(executor, "Sending worker jar to " + executor.getName());
    }

    @Override
    public void onStart(TestExecutorDescriptor executor, FileTransferFinished event) {
        completeTransferOperation(executor);
    }

    @Override
    public void onFinish(TestExecutorDescriptor executor, FileTransferStarted event) {
        // Same start path as the worker jar, but names the transferred path via describePath.
        startTransferOperation(executor, "Sending " + describePath(event) + " to " + executor.getName());
    }

    @Override
    public void onFinish(TestExecutorDescriptor executor, FileTransferFinished event) {
        completeTransferOperation(executor);
    }

    @Override
    public void onUpdate(TestExecutorDescriptor executor, FileTransferStarted event) {
        startTransferOperation(executor, "Receiving " + describePath(event) + " from " + executor.getName());
    }

    /**
     * Example with root /repo: file /repo/build/a.jar shows as a.jar; directory
     * /repo/build/classes shows as build/classes; directory /tmp/x stays absolute.
     */
    private Path describePath(FileTransferStarted event) {
        Path path = event.getPath();
        if (!event.isDirectory()) {
            return path.getFileName();
        } else if (path.startsWith(rootDir)) {
            return rootDir.relativize(path);
        } else {
            return path.toAbsolutePath();
        }
    }

    @Override
    public void onUpdate(TestExecutorDescriptor executor, FileTransferFinished event) {
        completeTransferOperation(executor);
    }

    /**
     * Completes the executor's previous transfer first so no executor has two open operations; the
     * new one is a child of the parent logger, not of the phase operation.
     */
    private void startTransferOperation(TestExecutorDescriptor executor, String status) {
        completeTransferOperation(executor);
        executorLoggers.put(executor, progressLoggerFactory.newOperation(DistributedTestLauncher.class, parentLogger)
                .start("File Transfer", status));
    }

    /**
     * remove returns null when the executor has no open transfer, making this a no-op.
     */
    private void completeTransferOperation(TestExecutorDescriptor executor) {
        ProgressLogger progressLogger = executorLoggers.remove(executor);
        if (progressLogger != null) {
            progressLogger.completed();
        }
    }

    /**
     * Example: total 10, started 4, completed 1 gives "1/10 partitions completed, 3 in progress";
     * when completed reaches 10 the phase operation is completed and cleared.
     */
    private void updateProgress() {
        if (completedPartitions == totalPartitions) {
            currentLogger.completed();
            currentLogger = null;
        } else {
            StringBuilder status = new StringBuilder();
            status.append(completedPartitions).append('/').append(totalPartitions).append(" partitions completed");
            if (startedPartitions > completedPartitions) {
                status.append(", ").append(startedPartitions - completedPartitions).append(" in progress");
            }
            currentLogger.progress(status.toString());
        }
    }

}
