/*
 * Turns test distribution lifecycle events into Gradle log messages. It covers discovery start and
 * end, executor estimates, partition planning, file transfers to and from executors, and partition
 * start and finish. Progress goes to info level, while discovery output, discovered test ids and
 * failure details go to debug level. The callbacks keep no state besides the logger, and each
 * executor is named through describeExecutor.
 */
package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import com.torronix.enterprise.testdistribution.client.launcher.DiscoveryFinishedEvent;
import com.torronix.enterprise.testdistribution.client.launcher.DiscoveryStartedEvent;
import com.torronix.enterprise.testdistribution.client.launcher.ExecutorEstimateEvent;
import com.torronix.enterprise.testdistribution.client.launcher.PartitionsPlannedEvent;
import com.torronix.enterprise.testdistribution.client.launcher.TestEventListener;
import com.torronix.enterprise.testdistribution.obfuscated.events.FileTransferFinished;
import com.torronix.enterprise.testdistribution.obfuscated.events.FileTransferStarted;
import com.torronix.enterprise.testdistribution.obfuscated.events.TestPartitionFinished;
import com.torronix.enterprise.testdistribution.obfuscated.events.TestPartitionStarted;
import com.torronix.enterprise.testdistribution.obfuscated.executor.PartitionExecution;
import com.torronix.enterprise.testdistribution.obfuscated.executor.TestExecutor.TestExecutorDescriptor;
import com.torronix.enterprise.testdistribution.obfuscated.model.OutputMessage;

import org.gradle.api.logging.Logger;

class TestDistributionLogListener implements TestEventListener {
    /**
     * Receives all messages; the logger's configured level decides which ones appear.
     */
    private final Logger logger;

    TestDistributionLogListener(Logger logger) {
        this.logger = logger;
    }

    @Override
    public void onDiscoveryStarted(DiscoveryStartedEvent event) {
        logger.info("Test discovery started");
    }

    @Override
    public void onOutput(OutputMessage event) {
        // Output produced during discovery goes to debug level, so it stays out of normal console
        // output.
        logger.debug("Test discovery {} output: {}", event.getDestination(), event.getMessage());
    }

    @Override
    public void onDiscoveryFinished(DiscoveryFinishedEvent event) {
        if (event.getError() == null) {
            logger.info("Test discovery finished");
            // The debug guard avoids rendering the full test id collection when debug is off, and
            // a null discovery result is skipped.
            if (logger.isDebugEnabled() && event.getDiscoveryResult() != null) {
                logger.debug("Discovered the following TestIds: {}", event.getDiscoveryResult().getTestIds());
            }
        } else {
            logger.info("Test discovery failed");
            if (logger.isDebugEnabled()) {
                // The error description is converted only when debug is on, so the conversion cost
                // is skipped otherwise. Passing the resulting exception as the last argument logs
                // it with its stack trace.
                logger.debug("Test discovery failure:", PlaceholderExceptions.convert(event.getError()));
            }
        }
    }

    @Override
    public void onExecutorsEstimated(ExecutorEstimateEvent event) {
        logger.info("Estimated {} local and {} remote executors", event.getLocalExecutors(), event.getRemoteExecutors());
    }

    @Override
    public void onPartitionsPlanned(PartitionsPlannedEvent event) {
        logger.info("Partitioned test set into {} partitions", event.getPartitionCount());
    }

    /**
     * The onStart callbacks report the worker jar transfer, onFinish reports input files sent to
     * an executor, and onUpdate reports output files received from it. Each has a Started and a
     * Finished variant.
     */
    @Override
    public void onStart(TestExecutorDescriptor executor, FileTransferStarted event) {
        logger.info("Sending worker jar to {}", describeExecutor(executor));
    }

    @Override
    public void onStart(TestExecutorDescriptor executor, FileTransferFinished event) {
        logger.info("Finished sending worker jar with size {} bytes to {}", event.getSizeInBytes(), describeExecutor(executor));
    }

    @Override
    public void onEvent(PartitionExecution execution, TestPartitionStarted event) {
        // Partition numbers come from the execution, so start and finish lines for the same
        // partition can be matched.
        logger.info("Partition {} started on {}", execution.getPartitionNumber(), describeExecutor(execution.getTestExecutorDescriptor()));
    }

    @Override
    public void onFinish(TestExecutorDescriptor executor, FileTransferStarted event) {
        logger.info("Sending input file {} to {}", event.getPath(), describeExecutor(executor));
    }

    @Override
    public void onFinish(TestExecutorDescriptor executor, FileTransferFinished event) {
        logger.info("Finished sending input file {} with size {} bytes to {}", event.getPath(), event.getSizeInBytes(), describeExecutor(executor));
    }

    @Override
    public void onUpdate(TestExecutorDescriptor executor, FileTransferStarted event) {
        logger.info("Receiving output file {} from {}", event.getPath(), describeExecutor(executor));
    }

    @Override
    public void onUpdate(TestExecutorDescriptor executor, FileTransferFinished event) {
        logger.info("Finished receiving output file {} with size {} bytes from {}", event.getPath(), event.getSizeInBytes(), describeExecutor(executor));
    }

    @Override
    public void onEvent(PartitionExecution execution, TestPartitionFinished event) {
        // Only a reported error logs a partition as failed. A partition that ran with failing
        // tests still logs as finished, with passed = false.
        boolean success = event.getError() == null;
        if (success) {
            logger.info("Partition {} finished on {} (passed = {}, retries = {})", execution.getPartitionNumber(), describeExecutor(execution.getTestExecutorDescriptor()), event.isPassed(), event.getRetries());
        } else {
            logger.info("Partition {} failed on {}", execution.getPartitionNumber(), describeExecutor(execution.getTestExecutorDescriptor()));
            if (logger.isDebugEnabled()) {
                logger.debug("Partition failure:", event.getError());
            }
        }
    }

    private static String describeExecutor(TestExecutorDescriptor executor) {
        // The enum constant name is lowercased and joined with the executor name; a type named
        // REMOTE with name a1 gives "remote executor a1".
        return executor.getType().name().toLowerCase() + " executor " + executor.getName();
    }
}
