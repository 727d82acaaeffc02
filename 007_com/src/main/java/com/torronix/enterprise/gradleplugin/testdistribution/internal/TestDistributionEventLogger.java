/*
 * Turns test distribution client events into Gradle log lines covering discovery progress,
 * executor and partition estimates, worker jar and file transfers, partition outcomes and server
 * connection retries. Most events log at info level. Excluded system properties, incomplete
 * partitions, failed connection attempts and closed connections log warnings, and a connection
 * that succeeds after failures logs at lifecycle level. The showStackTraces flag decides whether
 * failures reach the logger as throwables; without it, connection failures are summarized by
 * message and class name.
 */
package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import com.torronix.enterprise.testdistribution.client.execution.ExecutionOutcome;
import com.torronix.enterprise.testdistribution.client.execution.ExecutionTimestamp;
import com.torronix.enterprise.testdistribution.client.execution.ExecutorEstimate;
import com.torronix.enterprise.testdistribution.client.execution.PartitionEstimate;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorSession.ExecutorDescriptor;
import com.torronix.enterprise.testdistribution.client.executor.TestExecution;
import com.torronix.enterprise.testdistribution.common.client.websocket.HttpResponse;
import com.torronix.enterprise.testdistribution.launcher.TestExecutionFailure;
import com.torronix.enterprise.testdistribution.obfuscated.events.FileTransferFinished;
import com.torronix.enterprise.testdistribution.obfuscated.events.FileTransferStarted;
import com.torronix.enterprise.testdistribution.obfuscated.events.TestPartitionFinished;
import com.torronix.enterprise.testdistribution.obfuscated.events.TestPartitionFinished.TestPartitionResult;
import com.torronix.enterprise.testdistribution.obfuscated.events.TestPartitionStarted;
import com.torronix.enterprise.testdistribution.obfuscated.jvmargs.ExclusionReport;
import com.torronix.enterprise.testdistribution.obfuscated.testevents.DiscoveryOutputEvent;
import com.torronix.enterprise.testdistribution.obfuscated.listener.NoOpListener;
import com.torronix.nullability.Nullable;

import java.net.URI;
import java.util.Objects;
import java.util.stream.Collectors;

import org.gradle.api.logging.Logger;

class TestDistributionEventLogger extends NoOpListener {

    private final Logger logger;
    private final boolean showStackTraces;

    TestDistributionEventLogger(Logger logger, boolean showStackTraces) {
        this.logger = logger;
        this.showStackTraces = showStackTraces;
    }

    @Override
    public void onEvent(ExclusionReport event) {
        // Keys are quoted and joined, with "any of " added only for more than one key; keys a and
        // b give "Passing any of 'a', 'b' via ...", and execution type values are joined with "
        // and ".
        logger.warn("Passing {}{} via test.systemProperties is not supported for {} execution when using test distribution and will be ignored.",
            event.jvmArgumentKeys().size() > 1 ? "any of " : "",
            event.jvmArgumentKeys().stream().collect(Collectors.joining("', '", "'", "'")),
            event.executionTypes().stream().map(ExclusionReport.ExecutionType::value).collect(Collectors.joining(" and ")));
    }

    @Override
    public void onEvent(ExecutionTimestamp event) {
        // The timestamp's value is unused; the event only marks the start of discovery.
        logger.info("Test discovery started");
    }

    @Override
    public void onEvent(DiscoveryOutputEvent event) {
        logger.debug("Test discovery {} output: {}", event.getDestination(), event.getMessage());
    }

    @Override
    public void onEvent(ExecutionOutcome event) {
        // A null error means discovery succeeded; the test ids are logged at debug level only when
        // present.
        if (event.getError() == null) {
            logger.info("Test discovery finished");
            if (event.getTestIds() != null) {
                logger.debug("Discovered the following test ids: {}", event.getTestIds());
            }
        } else {
            if (showStackTraces) {
                // The rebuilt FailureInfo is the trailing argument with no placeholder, so the
                // logger treats it as the exception and prints its stack trace.
                logger.info("Test discovery failed", PlaceholderExceptions.unwrap(event.getError()));
            } else {
                logger.info("Test discovery failed");
            }
        }
    }

    @Override
    public void onEvent(ExecutorEstimate event) {
        logger.info("Estimated {} local and {} remote executors", event.getLocalExecutors(), event.getRemoteExecutors());
    }

    @Override
    public void onEvent(PartitionEstimate event) {
        logger.info("Partitioned test set into {} partitions", event.getPartitionCount());
    }

    @Override
    public void onEvent(FileTransferStarted event) {
        logger.info("Uploading worker jar");
    }

    @Override
    public void onEvent(FileTransferFinished event) {
        logger.info("Uploaded worker jar with size {} bytes", event.sizeInBytes());
    }

    @Override
    public void onEvent(TestExecution execution, TestPartitionStarted event) {
        logger.info("Partition {} started on {}", execution.getPartitionNumber(), describeExecutor(execution.getExecutor()));
    }

    /**
     * Input file uploads arrive through their own callbacks, separate from the worker jar transfer
     * events above, which use the same event types.
     */
    @Override
    public void onInputFileTransferStarted(FileTransferStarted event) {
        logger.info("Uploading input file {}", event.path());
    }

    @Override
    public void onInputFileTransferFinished(FileTransferFinished event) {
        logger.info("Uploaded input file {} with size {} bytes", event.path(), event.sizeInBytes());
    }

    @Override
    public void onEvent(ExecutorDescriptor executor, FileTransferStarted event) {
        logger.info("Receiving output file {} from {}", event.path(), describeExecutor(executor));
    }

    @Override
    public void onEvent(ExecutorDescriptor executor, FileTransferFinished event) {
        logger.info("Finished receiving output file {} with size {} bytes from {}", event.path(), event.sizeInBytes(), describeExecutor(executor));
    }

    @Override
    public void onEvent(TestExecution execution, TestPartitionFinished event) {
        TestPartitionResult result = event.result();
        int partitionNumber = execution.getPartitionNumber();
        String description = describeExecutor(execution.getExecutor());
        // PASSED and NOT_PASSED share one message with passed derived from the status, FAILURE and
        // ERROR attach a cause only under showStackTraces, INCOMPLETE warns because the partition
        // will be rescheduled, and any other status logs nothing.
        switch (result.status()) {
            case PASSED:
            case NOT_PASSED:
                logger.info("Partition {} finished on {} (passed = {}, retries = {})", partitionNumber, description, result.status() == TestPartitionResult.Status.PASSED, result.retries());
                break;
            case FAILURE:
            case ERROR:
                @Nullable Throwable cause = causeOf(result);
                // The cause has no placeholder, so when non-null it is printed as the exception
                // after the message.
                logger.info("Partition {} failed on {}", partitionNumber, description, cause);
                break;
            case INCOMPLETE:
                logger.warn("Partition {} incomplete due to {} disconnecting unexpectedly. Partition {} will be rescheduled.", partitionNumber, description, partitionNumber);
        }
    }

    @Nullable
    private Throwable causeOf(TestPartitionResult result) {
        // Without showStackTraces no throwable is returned, so only the failure line is logged.
        if (!showStackTraces) {
            return null;
        }
        Throwable cause = result.throwable();
        // A TestExecutionFailure carries a serialized FailureInfo that is rebuilt into a
        // placeholder throwable; any other throwable is returned unchanged.
        if (cause instanceof TestExecutionFailure) {
            cause = PlaceholderExceptions.unwrap(((TestExecutionFailure) cause).getFailure());
        }
        return cause;
    }

    @Override
    public void onConnectionAttemptFailed(URI serverUrl, long attempt, @Nullable HttpResponse response, @Nullable Throwable failure) {
        // A received response takes precedence and only its status code is logged, whatever
        // showStackTraces says. On the summary path, failure must be non-null or requireNonNull
        // throws.
        if (response != null) {
            logger.warn("Connection attempt #{} to Gradle Enterprise server at {} failed with response status {}.",
                attempt,
                serverUrl,
                response.getStatusCode()
            );
        } else if (showStackTraces) {
            // The failure is passed without a placeholder so that its stack trace is printed.
            logger.warn("Connection attempt #{} to Gradle Enterprise server at {} failed.",
                attempt,
                serverUrl,
                failure
            );
        } else {
            logger.warn("Connection attempt #{} to Gradle Enterprise server at {} failed: {} ({}).",
                attempt,
                serverUrl,
                Objects.requireNonNull(failure).getMessage(),
                failure.getClass().getName()
            );
        }
    }

    @Override
    public void onConnectionEstablished(URI serverUrl, long failedAttempts) {
        // Nothing is logged when the first attempt succeeds; after one failed attempt the text
        // ends "1 failed attempt", and after three it ends "3 failed attempts".
        if (failedAttempts > 0) {
            logger.lifecycle("Successfully connected to Gradle Enterprise server at {} after {} failed {}.",
                serverUrl, failedAttempts, failedAttempts == 1 ? "attempt" : "attempts");
        }
    }

    @Override
    public void onConnectionClosed(URI serverUrl) {
        logger.warn("Connection to Gradle Enterprise server at {} was closed unexpectedly; will attempt to reconnect.", serverUrl);
    }

    private static String describeExecutor(ExecutorDescriptor executor) {
        // Lower-cases the type's enum constant name using the default locale, then appends "
        // executor " and the executor's name.
        return executor.getType().name().toLowerCase() + " executor " + executor.getName();
    }

}
