/*
 * Turns test distribution lifecycle callbacks into Gradle log messages, one message per event at a
 * fixed level. The callbacks cover discovery, partitioning, jar and file transfers, sessions,
 * partitions and server connection state. The listener holds only the logger and the
 * showStackTraces flag, and keeps no other state between calls. The flag decides whether a failure
 * is handed to the logger as a throwable, which prints a stack trace, or reduced to a short text.
 * Callbacks not overridden here keep the behaviour of TestEventListenerAdapter.
 */
package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import com.torronix.enterprise.testdistribution.client.executor.event.ExecutionSessionEvent;
import com.torronix.enterprise.testdistribution.client.executor.event.ExecutorErrorEvent;
import com.torronix.enterprise.testdistribution.client.executor.event.ExecutorStartedEvent;
import com.torronix.enterprise.testdistribution.client.executor.event.PartitionCompletedEvent;
import com.torronix.enterprise.testdistribution.common.client.websocket.ConnectionResponse;
import com.torronix.enterprise.testdistribution.obfuscated.execution.ExecutionContext;
import com.torronix.enterprise.testdistribution.obfuscated.execution.ExecutorHandle;
import com.torronix.enterprise.testdistribution.obfuscated.listener.TestEventListenerAdapter;
import com.torronix.enterprise.testdistribution.obfuscated.model.ExecutionMarker;
import com.torronix.enterprise.testdistribution.obfuscated.pipeline.ClassSelectionEvent;
import com.torronix.enterprise.testdistribution.obfuscated.pipeline.RunFailure;
import com.torronix.enterprise.testdistribution.obfuscated.pipeline.SessionClosedEvent;
import com.torronix.enterprise.testdistribution.obfuscated.pipeline.SessionOpenedEvent;
import com.torronix.enterprise.testdistribution.obfuscated.pipeline.TestOutcomeEvent;
import com.torronix.enterprise.testdistribution.obfuscated.properties.IgnoredSystemPropertiesEvent;
import com.torronix.nullability.Nullable;

import java.net.URI;
import java.util.Objects;
import java.util.stream.Collectors;

import org.gradle.api.logging.Logger;

class LoggingTestDistributionListener extends TestEventListenerAdapter {

    private final Logger logger;
    /**
     * When true, discovery, partition and connection failures are passed to the logger as
     * throwables so their stack traces are printed; when false only a summary line is logged.
     */
    private final boolean showStackTraces;

    LoggingTestDistributionListener(Logger logger, boolean showStackTraces) {
        this.logger = logger;
        this.showStackTraces = showStackTraces;
    }

    /**
     * Builds one warning from the event's names and scopes. For names a and b and scopes X and Y
     * it reads "Passing any of 'a', 'b' via test.systemProperties ... for X and Y execution"; a
     * single name gets no "any of" prefix and is quoted as 'a'.
     */
    @Override
    public void onIgnoredSystemProperties(IgnoredSystemPropertiesEvent event) {
        logger.warn(
            "Passing {}{} via test.systemProperties is not supported for {} execution when using test distribution and will be ignored.",
            (event.propertyNames().size() > 1 ? "any of " : ""),
            event.propertyNames().stream().collect(Collectors.joining("', '", "'", "'")),
            event.scopes()
                 .stream()
                 .map(IgnoredSystemPropertiesEvent.PropertyScope::displayName)
                 .collect(Collectors.joining(" and ")));
    }

    @Override
    public void onDiscoveryStarted(ClassSelectionEvent event) {
        logger.info("Test discovery started");
    }

    @Override
    public void onDiscoveryFinished(TestOutcomeEvent event) {
        // A null error means discovery succeeded, and the discovered test ids are logged only at
        // debug level and only when the event carries them. On error, PlaceholderThrowables
        // rebuilds the TestError as a Throwable so its stack trace can be printed when
        // showStackTraces is set.
        if (event.getError() == null) {
            logger.info("Test discovery finished");
            if (event.getTestIds() != null) {
                logger.debug("Discovered the following test ids: {}", event.getTestIds());
            }
        } else {
            if (showStackTraces) logger.info("Test discovery failed", PlaceholderThrowables.toThrowable(event.getError()));
            else logger.info("Test discovery failed");
        }
    }

    @Override
    public void onPartitioned(RunFailure event) {
        logger.info("Partitioned test set into {} partitions", event.partitionCount());
    }

    @Override
    public void onWorkerJarUploadStarted(ExecutorStartedEvent event) {
        logger.info("Uploading worker jar");
    }

    @Override
    public void onWorkerJarUploaded(ExecutorErrorEvent event) {
        logger.info("Uploaded worker jar with size {} bytes", event.sizeBytes());
    }

    @Override
    public void onSessionOpened(SessionOpenedEvent event) {
        logger.info("Session {} opened on {}", event.session().id(), event.session().executor().describe());
    }

    @Override
    public void onPartitionStarted(ExecutionContext execution, ExecutionSessionEvent event) {
        logger.info("Partition {} started on {}", execution.partitionNumber(), execution.executor().describe());
    }

    @Override
    public void onInputFileUploadStarted(ExecutorStartedEvent event) {
        logger.info("Uploading input file {}", event.fileName());
    }

    @Override
    public void onInputFileUploaded(ExecutorErrorEvent event) {
        logger.info("Uploaded input file {} with size {} bytes", event.fileName(), event.sizeBytes());
    }

    @Override
    public void onOutputFileReceiving(ExecutorHandle executor, ExecutorStartedEvent event) {
        logger.info("Receiving output file {} from {}", event.fileName(), executor.describe());
    }

    @Override
    public void onOutputFileReceived(ExecutorHandle executor, ExecutorErrorEvent event) {
        logger.info("Finished receiving output file {} with size {} bytes from {}", event.fileName(), event.sizeBytes(), executor.describe());
    }

    @Override
    public void onPartitionFinished(ExecutionContext execution, PartitionCompletedEvent event) {
        PartitionCompletedEvent.Result result = event.result();
        int partitionNumber = execution.partitionNumber();
        String description = execution.executor().describe();

        // PASSED and NOT_PASSED share one message whose passed flag is derived from the status, so
        // NOT_PASSED prints passed = false with its retry count. FAILURE and ERROR pass the
        // failure as a trailing argument after both placeholders, which the logger renders as a
        // stack trace; when extractFailureCause returns null only the text is logged. A status not
        // listed here logs nothing.
        switch (result.status()) {
            case PASSED:
            case NOT_PASSED:
                logger.info("Partition {} finished on {} (passed = {}, retries = {})",
                    partitionNumber, description, result.status() == PartitionCompletedEvent.Result.Status.PASSED, result.retries());
                break;
            case INCOMPLETE:
                logger.info("Partition {} incomplete due to {} disconnecting unexpectedly", partitionNumber, description);
                break;
            case FAILURE:
            case ERROR:
                logger.info("Partition {} failed on {}", partitionNumber, description, extractFailureCause(result));
                break;
        }
    }

    @Override
    public void onSessionClosed(SessionClosedEvent event) {
        ExecutionMarker sessionId = event.marker();
        ExecutorHandle executor = event.session().executor();

        // Only INCOMPLETE is logged as a warning, and it tells the user that affected tests will
        // be rescheduled; COMPLETE and ERROR go to info. An outcome not listed logs nothing.
        switch (event.outcome()) {
            case COMPLETE:
                logger.info("Session {} closed on {}", sessionId, executor.describe());
                break;
            case INCOMPLETE:
                logger.warn("Session {} incomplete due to {} disconnecting unexpectedly. Affected tests will be rescheduled.", sessionId, executor.describe());
                break;
            case ERROR:
                logger.info("Session {} failed on {}", sessionId, executor.describe());
                break;
        }

    }

    /**
     * Returns the partition's failure only when stack traces are enabled, otherwise null, so the
     * FAILURE and ERROR log call prints no trace.
     */
    @Nullable
    private Throwable extractFailureCause(PartitionCompletedEvent.Result result) {
        return showStackTraces ? result.failure() : null;
    }

    /**
     * Picks one of three messages. A server response reports its status code. Without a response
     * and with showStackTraces set, the failure is a trailing throwable that prints a full trace.
     * Otherwise the failure's message and class name are inlined, and requireNonNull throws if
     * neither a response nor a failure was given.
     */
    @Override
    public void onConnectionAttemptFailed(URI serverUrl, long attempt, @Nullable ConnectionResponse response, @Nullable Throwable failure) {
        if (response != null) {
            logger.warn("Connection attempt #{} to Gradle Enterprise server at {} failed with response status {}.", attempt,
                serverUrl, response.statusCode());
        } else if (showStackTraces) {
            logger.warn("Connection attempt #{} to Gradle Enterprise server at {} failed.", attempt,
                serverUrl, failure);
        } else {
            logger.warn("Connection attempt #{} to Gradle Enterprise server at {} failed: {} ({}).", attempt,
                serverUrl, Objects.requireNonNull(failure).getMessage(), failure.getClass().getName());
        }
    }

    /**
     * Logs at lifecycle level and only after at least one failure. Zero failed attempts logs
     * nothing, 1 gives "after 1 failed attempt", and 3 gives "after 3 failed attempts".
     */
    @Override
    public void onConnectionRestored(URI serverUrl, long failedAttempts) {
        if (failedAttempts > 0) {
            logger.lifecycle("Successfully connected to Gradle Enterprise server at {} after {} failed {}.", serverUrl,
                failedAttempts, failedAttempts == 1 ? "attempt" : "attempts");
        }
    }

    @Override
    public void onConnectionClosed(URI serverUrl) {
        logger.warn("Connection to Gradle Enterprise server at {} was closed unexpectedly; will attempt to reconnect.", serverUrl);
    }

    @Override
    public void onAgentShuttingDown(ExecutorHandle executor, String reason) {
        logger.info("Agent {} on {} is shutting down (reason: {}) and will be released after the current partition.", executor.agentId(), executor.host(), reason);
    }

}
