/*
 * Listens to test distribution lifecycle events and turns them into SLF4J log lines, keeping no
 * state beyond the logger. Progress milestones go to info: discovery, executor request,
 * partitioning, waiting for executors and reconnection success. Connection failures, closed
 * connections and incomplete sessions go to warn. Per-session and per-partition detail, discovered
 * test ids and failure traces are logged only at debug. Each handler works only from its own event
 * arguments, so the order of calls affects only the order of lines in the log.
 */
package com.torronix.maven.testdistribution.extension;

import com.torronix.enterprise.testdistribution.client.execution.ExecutorInfo;
import com.torronix.enterprise.testdistribution.client.execution.PartitionExecution;
import com.torronix.enterprise.testdistribution.client.executor.PartitioningStartedEvent;
import com.torronix.enterprise.testdistribution.client.executor.event.PartitionFinishedEvent;
import com.torronix.enterprise.testdistribution.client.executor.event.PartitionStartedEvent;
import com.torronix.enterprise.testdistribution.client.lifecycle.PartitioningFinishedEvent;
import com.torronix.enterprise.testdistribution.client.lifecycle.SessionClosedEvent;
import com.torronix.enterprise.testdistribution.client.lifecycle.SessionOpenedEvent;
import com.torronix.enterprise.testdistribution.client.lifecycle.TestDiscoveryFinishedEvent;
import com.torronix.enterprise.testdistribution.client.lifecycle.TestDiscoveryStartedEvent;
import com.torronix.enterprise.testdistribution.client.listener.TestDistributionListenerAdapter;
import com.torronix.enterprise.testdistribution.common.client.websocket.HandshakeResponse;
import com.torronix.nullability.Nullable;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URI;
import java.util.Objects;

import org.slf4j.Logger;

class DiscoveryLogger extends TestDistributionListenerAdapter {

    private final Logger logger;

    DiscoveryLogger(Logger logger) {
        this.logger = logger;
    }

    @Override
    public void onTestDiscoveryStarted(TestDiscoveryStartedEvent event) {
        logger.info("Discovering tests...");
    }

    @Override
    public void onTestDiscoveryFinished(TestDiscoveryFinishedEvent event) {
        // A null failure means discovery succeeded. If the test ids are also null, only the
        // "finished" line is written and no executor request is announced.
        if (event.getFailure() == null) {
            logger.debug("Test discovery finished");
            if (event.getTestIds() != null) {
                logger.debug("Discovered the following test ids: {}", event.getTestIds());
                // An empty id list is still shown at debug as "[]", but "Requesting executors..."
                // is logged only when at least one test was found.
                if (!event.getTestIds().isEmpty()) {
                    logger.info("Requesting executors...");
                }
            }
        } else {
            logger.debug("Test discovery failed");
            // The guard skips rendering the stack trace into a string when debug output would be
            // discarded anyway. The writer's `toString` supplies the text for the placeholder.
            if (logger.isDebugEnabled()) {
                StringWriter writer = new StringWriter();
                event.getFailure().printStackTrace(new PrintWriter(writer));
                logger.debug("Test discovery failure: {}", writer);
            }
        }
    }

    @Override
    public void onConnectionAttemptFailed(URI serverUrl, long attempt, @Nullable HandshakeResponse response, @Nullable Throwable failure) {
        // With a response, only its status code is reported. Without one, the output depends on
        // the debug level.
        if (response != null) {
            logger.warn("Connection attempt #{} to Gradle Enterprise server at {} failed with response status {}.",
                attempt, serverUrl, response.getStatusCode());
        } else if (logger.isDebugEnabled()) {
            // Two placeholders take attempt and URL, so SLF4J treats the extra trailing throwable
            // as the exception and prints its full stack trace.
            logger.warn("Connection attempt #{} to Gradle Enterprise server at {} failed.",
                attempt, serverUrl, failure);
        } else {
            // With debug off, only the failure's message and class name are shown inline. In this
            // case a failure is required, and a null failure throws `NullPointerException`.
            logger.warn("Connection attempt #{} to Gradle Enterprise server at {} failed: {} ({}).",
                attempt, serverUrl, Objects.requireNonNull(failure).getMessage(), failure.getClass().getName());
        }
    }

    @Override
    public void onConnected(URI serverUrl, long failedAttempts) {
        // A connection on the first try logs nothing. The count picks the word: 1 gives "after 1
        // failed attempt", 3 gives "after 3 failed attempts".
        if (failedAttempts > 0) {
            logger.info("Successfully connected to Gradle Enterprise server at {} after {} failed {}.",
                serverUrl, failedAttempts, failedAttempts == 1 ? "attempt" : "attempts");
        }
    }

    @Override
    public void onConnectionClosed(URI serverUrl) {
        logger.warn("Connection to Gradle Enterprise server at {} was closed unexpectedly; will attempt to reconnect.", serverUrl);
    }

    @Override
    public void onPartitioningStarted(PartitioningStartedEvent event) {
        logger.info("Partitioning tests...");
    }

    @Override
    public void onPartitioningFinished(PartitioningFinishedEvent event) {
        // The partition count goes only to debug; the following info line tells the user the build
        // is now waiting on executors.
        logger.debug("Partitioned test set into {} partitions", event.getPartitionCount());
        logger.info("Waiting for executors to report ready...");
    }

    @Override
    public void onSessionOpened(SessionOpenedEvent event) {
        logger.debug("Session {} opened on {}", event.getSession().getId().getValue(), event.getSession().getExecutor().getDisplayName());
    }

    @Override
    public void onPartitionStarted(PartitionExecution execution, PartitionStartedEvent event) {
        logger.debug("Partition {} started on {}", execution.getPartitionNumber(), execution.getExecutor().getDisplayName());
    }

    @Override
    public void onPartitionFinished(PartitionExecution execution, PartitionFinishedEvent event) {
        PartitionFinishedEvent.Result result = event.getResult();
        int partitionNumber = execution.getPartitionNumber();
        ExecutorInfo executor = execution.getExecutor();

        // PASSED and NOT_PASSED share one message, with the passed flag computed from the status
        // and the retry count appended.
        switch (result.getStatus()) {
            case PASSED:
            case NOT_PASSED:
                logger.debug("Partition {} finished on {} (passed = {}, retries = {})", partitionNumber, executor.getDisplayName(),
                    result.getStatus() == PartitionFinishedEvent.Result.Status.PASSED, result.getRetries());
                break;
            case INCOMPLETE:
                logger.debug("Partition {} incomplete due to {} disconnecting unexpectedly", partitionNumber, executor.getDisplayName());
                break;
            case FAILURE:
            case ERROR:
                // The failure is an extra trailing argument beyond the two placeholders, so SLF4J
                // logs it with its stack trace.
                logger.debug("Partition {} failed on {}", partitionNumber, executor.getDisplayName(), result.getFailure());
                break;
        }
    }

    @Override
    public void onSessionClosed(SessionClosedEvent event) {
        int sessionId = event.getSessionId().getValue();
        ExecutorInfo executor = event.getSession().getExecutor();

        // Only INCOMPLETE reaches warn, because it changes what the user sees: the affected tests
        // run again elsewhere. Complete and failed sessions are debug only.
        switch (event.getStatus()) {
            case COMPLETE:
                logger.debug("Session {} closed on {}", sessionId, executor.getDisplayName());
                break;
            case INCOMPLETE:
                logger.warn("Session {} incomplete due to {} disconnecting unexpectedly. Affected tests will be rescheduled.", sessionId, executor.getDisplayName());
                break;
            case ERROR:
                logger.debug("Session {} failed on {}", sessionId, executor.getDisplayName());
                break;
        }
    }

}
