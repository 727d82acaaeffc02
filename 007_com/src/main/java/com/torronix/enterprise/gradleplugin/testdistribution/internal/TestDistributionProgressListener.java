/*
 * Turns test distribution client events into Gradle progress logger output. A top-level discovery
 * logger starts on ExecutionTimestamp and moves through the discovery stages. Once the partition
 * count is known, it reports finished and in-progress partitions and completes when all have
 * finished. Upload progress is tracked per file path in the shared UploadProgressRegistry under
 * this listener's subscription id. Transfers from executors get their own loggers, kept in a map
 * keyed by executor. close marks the listener closed, unregisters it and completes open loggers;
 * after that, the file and transfer start, progress and upload-finish handlers do nothing.
 */
package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import com.torronix.enterprise.testdistribution.client.execution.ExecutionOutcome;
import com.torronix.enterprise.testdistribution.client.execution.ExecutionTimestamp;
import com.torronix.enterprise.testdistribution.client.execution.ExecutorEstimate;
import com.torronix.enterprise.testdistribution.client.execution.PartitionEstimate;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorSession.ExecutorDescriptor;
import com.torronix.enterprise.testdistribution.client.executor.TestExecution;
import com.torronix.enterprise.testdistribution.obfuscated.agentmessages.SubscriptionId;
import com.torronix.enterprise.testdistribution.obfuscated.runner.TestRunner;
import com.torronix.enterprise.testdistribution.obfuscated.events.FileTransferEvent;
import com.torronix.enterprise.testdistribution.obfuscated.events.FileTransferFinished;
import com.torronix.enterprise.testdistribution.obfuscated.events.FileTransferProgressed;
import com.torronix.enterprise.testdistribution.obfuscated.events.FileTransferStarted;
import com.torronix.enterprise.testdistribution.obfuscated.events.TestPartitionFinished;
import com.torronix.enterprise.testdistribution.obfuscated.events.TestPartitionFinished.Result.Status;
import com.torronix.enterprise.testdistribution.obfuscated.events.TestPartitionStarted;
import com.torronix.enterprise.testdistribution.obfuscated.formatting.ByteFormatter;
import com.torronix.enterprise.testdistribution.obfuscated.listener.NoOpListener;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import org.gradle.internal.logging.progress.ProgressLogger;
import org.gradle.internal.logging.progress.ProgressLoggerFactory;

class TestDistributionProgressListener extends NoOpListener {

    /**
     * Key under which every upload of this listener is registered and later unregistered.
     */
    private final SubscriptionId subscriptionId;
    private final UploadProgressRegistry registry;
    private final ProgressLoggerFactory progressLoggerFactory;
    private final ProgressLogger parentLogger;
    private final Path rootDir;
    /**
     * At most one open transfer logger per executor; guarded by this object's lock.
     */
    private final Map<ExecutorDescriptor, ProgressLogger> transferLoggers = new HashMap<>();

    /**
     * Null before the first ExecutionTimestamp and again after every partition has completed.
     */
    private ProgressLogger discoveryLogger;
    /**
     * Zero until a PartitionEstimate arrives.
     */
    private int partitionCount;
    private int inProgressCount;
    /**
     * Counts only partitions that finished with a status other than INCOMPLETE.
     */
    private int completedCount;
    private boolean closed;


    TestDistributionProgressListener(
        SubscriptionId subscriptionId, UploadProgressRegistry fileUploadProgressLoggerRegistry,
        ProgressLoggerFactory progressLoggerFactory, ProgressLogger parentLogger, Path rootDir
    ) {
        this.subscriptionId = subscriptionId;
        this.registry = fileUploadProgressLoggerRegistry;
        this.progressLoggerFactory = progressLoggerFactory;
        this.parentLogger = parentLogger;
        this.rootDir = rootDir;
    }

    /**
     * Synchronized with the transfer and upload handlers so none can register a logger while
     * loggers are being completed here.
     */
    synchronized void close() {
        closed = true;
        registry.unregister(subscriptionId);

        // Loggers are completed but left in the map.
        transferLoggers.values().forEach(ProgressLogger::completed);
        if (this.discoveryLogger != null) {
            discoveryLogger.completed();
        }
    }

    @Override
    public void onEvent(ExecutionTimestamp event) {
        // Started without a parent, unlike the file loggers, which nest under parentLogger.
        discoveryLogger = progressLoggerFactory
            .newOperation(TestRunner.class)
            .start("Test Distribution Client", "Discovering tests");
    }

    @Override
    public void onEvent(ExecutionOutcome event) {
        // These stage messages use discoveryLogger, so they depend on the ExecutionTimestamp event
        // having arrived first.
        discoveryLogger.progress("Requesting executors");
    }

    @Override
    public void onEvent(ExecutorEstimate event) {
        discoveryLogger.progress("Partitioning tests");
    }

    @Override
    public void onEvent(PartitionEstimate event) {
        partitionCount = event.getPartitionCount();
        discoveryLogger.progress("Waiting for executors to report ready");
    }

    @Override
    public void onEvent(TestExecution execution, TestPartitionStarted event) {
        inProgressCount++;
        updateProgress();
    }

    @Override
    public void onEvent(TestExecution execution, TestPartitionFinished event) {
        // An INCOMPLETE partition is not counted as completed but still leaves the in-progress
        // count.
        if (event.result().status() != Status.INCOMPLETE) {
            completedCount++;
        }

        inProgressCount--;
        updateProgress();
    }

    @Override
    public void onTransferStarted(FileTransferStarted event) {
        // The worker jar goes through the same path-keyed registry as other uploads; only the
        // description differs.
        startFileOperation(event.path(), () -> "Uploading worker jar");
    }

    @Override
    public void onTransferProgressed(FileTransferProgressed event) {
        reportUploadProgress(
            event, () -> "Uploading worker jar"
        );
    }

    @Override
    public void onTransferFinished(FileTransferFinished event) {
        reportFile(event.path());
    }

    @Override
    public void onUploadStarted(FileTransferStarted event) {
        startFileOperation(event.path(), () -> describeUpload(event));
    }

    @Override
    public void onUploadProgressed(FileTransferProgressed event) {
        reportUploadProgress(event, () -> describeUpload(event));
    }

    @Override
    public void onUploadFinished(FileTransferFinished event) {
        reportFile(event.path());
    }

    @Override
    public void onExecutorTransferStarted(ExecutorDescriptor executor, FileTransferStarted event) {
        // The status names the file relative to rootDir and the executor it comes from.
        startTransfer(executor, "Receiving " + event.relativePath(rootDir) + " from " + executor.getName());
    }

    private String describeUpload(FileTransferEvent event) {
        return "Uploading " + event.relativePath(rootDir);
    }

    @Override
    public void onExecutorTransferFinished(ExecutorDescriptor executor, FileTransferFinished event) {
        finishTransfer(executor);
    }

    /**
     * The registry callback starts the logger with the description as both its description and its
     * status; the callback's second argument is not used here.
     */
    private synchronized void startFileOperation(Path path, Supplier<String> descriptionSupplier) {
        if (closed) {
            return;
        }
        registry.operation(
            subscriptionId, path, TestRunner.class, parentLogger, (progressLogger, ignored) -> {
                String description = descriptionSupplier.get();
                progressLogger.start(description, description);
            }
        );
    }

    /**
     * If the registry has just created the logger (for example when progress arrives without a
     * start event), it is started first. It then reports "description: transferred/total", with
     * both sizes formatted by ByteFormatter.
     */
    private synchronized void reportUploadProgress(FileTransferProgressed event, Supplier<String> descriptionSupplier) {
        if (closed) {
            return;
        }
        registry.operation(
            subscriptionId, event.path(), TestRunner.class, parentLogger, (progressLogger, created) -> {
                String description = descriptionSupplier.get();
                if (created) {
                    progressLogger.start(description, description);
                }
                progressLogger.progress(String.format(
                    "%s: %s/%s", description, ByteFormatter.format(event.transferredBytes()), ByteFormatter.format(event.totalBytes())
                ));
            }
        );
    }

    private synchronized void reportFile(Path path) {
        if (closed) {
            return;
        }
        registry.reportFile(subscriptionId, path);
    }

    /**
     * A second transfer for the same executor completes the earlier logger and replaces the map
     * entry.
     */
    private synchronized void startTransfer(ExecutorDescriptor executor, String status) {
        if (closed) {
            return;
        }
        // Replacing the entry returns any logger for the same executor, so it is completed rather
        // than left open.
        ProgressLogger previous = transferLoggers.put(executor, progressLoggerFactory.newOperation(TestRunner.class, parentLogger).start("File Transfer", status));
        if (previous != null) {
            previous.completed();
        }
    }

    private synchronized void finishTransfer(ExecutorDescriptor executor) {
        // Removing an executor with no open transfer is a no-op.
        ProgressLogger progressLogger = transferLoggers.remove(executor);
        if (progressLogger != null) {
            progressLogger.completed();
        }
    }

    /**
     * Not synchronized itself; only the partition event handlers call it. With 4 partitions, 1
     * completed and 2 in progress, the status reads "1/4 partitions completed, 2 in progress".
     * When the completed count reaches 4, the discovery logger is completed and cleared.
     */
    private void updateProgress() {
        if (completedCount == partitionCount) {
            discoveryLogger.completed();
            discoveryLogger = null;
        } else {
            StringBuilder status = new StringBuilder();
            status.append(completedCount).append('/').append(partitionCount).append(" partitions completed");
            if (inProgressCount > 0) {
                status.append(", ").append(inProgressCount).append(" in progress");
            }
            discoveryLogger.progress(status.toString());
        }
    }
}
