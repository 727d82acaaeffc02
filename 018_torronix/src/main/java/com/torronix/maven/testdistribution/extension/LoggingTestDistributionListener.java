/*
 * Writes test distribution progress to the given SLF4J logger by overriding callbacks of
 * EventListener. Milestones the user waits on go to info, per-partition and per-session detail
 * goes to debug, and connection problems and interrupted sessions go to warn. Callbacks not
 * overridden here keep EventListener's behaviour.
 */
package com.torronix.maven.testdistribution.extension;

import com.torronix.enterprise.testdistribution.client.execution.Agent;
import com.torronix.enterprise.testdistribution.client.execution.TestExecution;
import com.torronix.enterprise.testdistribution.client.executor.TestExecutorsMatched;
import com.torronix.enterprise.testdistribution.client.executor.event.ExecutionEvent2;
import com.torronix.enterprise.testdistribution.client.executor.event.ExecutorEstimate;
import com.torronix.enterprise.testdistribution.client.listener.EventListener;
import com.torronix.enterprise.testdistribution.client.model.ClassSelection;
import com.torronix.enterprise.testdistribution.client.model.PartitionPlan;
import com.torronix.enterprise.testdistribution.client.model.SessionEvent;
import com.torronix.enterprise.testdistribution.client.model.SessionResult;
import com.torronix.enterprise.testdistribution.client.model.TestRunResult;
import com.torronix.enterprise.testdistribution.common.client.websocket.WebSocketResponse;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionId;
import com.torronix.nullability.Nullable;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URI;
import java.util.Objects;

import org.slf4j.Logger;

class LoggingTestDistributionListener extends EventListener {
    private final Logger log;

    LoggingTestDistributionListener(final Logger log) {
        this.log = log;
    }

    @Override
    public void onDiscoveryStarted(ClassSelection event) {
        log.info("Discovering tests...");
    }

    @Override
    public void onDiscoveryFinished(TestRunResult event) {
        // A null failure means discovery succeeded. The executor request line is logged only when
        // the discovered test id list is present and non-empty.
        if (event.failure() == null) {
            log.debug("Test discovery finished");
            if (event.testIds() != null) {
                log.debug("Discovered the following test ids: {}", event.testIds());

                if (!event.testIds().isEmpty()) {
                    log.info("Requesting executors...");
                }
            }
        } else {
            log.debug("Test discovery failed");
            // The stack trace is rendered into a string only when debug is enabled, so the
            // rendering cost is skipped otherwise.
            if (log.isDebugEnabled()) {
                final StringWriter writer = new StringWriter();
                event.failure().printStackTrace(new PrintWriter(writer));
                log.debug("Test discovery failure: {}", writer);
            }
        }
    }

    @Override
    public void onConnectionAttemptFailed(URI serverUrl, long attempt, @Nullable WebSocketResponse response, @Nullable Throwable failure) {
        // There are three forms. With a server response, its status is logged. With debug enabled,
        // failure is passed as an extra trailing argument, which SLF4J logs as a throwable with
        // its stack trace. Otherwise only the message and class name are logged, which requires
        // failure to be non-null when response is null; if it is not, the call throws
        // NullPointerException.
        if (response != null) {
            log.warn("Connection attempt #{} to Gradle Enterprise server at {} failed with response status {}.", attempt, serverUrl, response.status());
        } else if (log.isDebugEnabled()) {
            log.warn("Connection attempt #{} to Gradle Enterprise server at {} failed.", attempt, serverUrl, failure);
        } else {
            log.warn("Connection attempt #{} to Gradle Enterprise server at {} failed: {} ({}).", attempt, serverUrl, Objects.requireNonNull(failure).getMessage(), failure.getClass().getName());
        }
    }

    @Override
    public void onConnectionRecovered(URI serverUrl, long failedAttempts) {
        // Nothing is logged when the first attempt succeeded. After one failed attempt the message
        // ends with "1 failed attempt", and after 3 it ends with "3 failed attempts".
        if (failedAttempts > 0) {
            log.info("Successfully connected to Gradle Enterprise server at {} after {} failed {}.", serverUrl, failedAttempts, failedAttempts == 1 ? "attempt" : "attempts");
        }
    }

    @Override
    public void onConnectionClosed(URI serverUrl) {
        log.warn("Connection to Gradle Enterprise server at {} was closed unexpectedly; will attempt to reconnect.", serverUrl);
    }

    @Override
    public void onPartitioningStarted(TestExecutorsMatched event) {
        log.info("Partitioning tests...");
    }

    @Override
    public void onPartitioned(PartitionPlan event) {
        // The partition count goes to debug; the info line tells the user the build now waits for
        // executors.
        log.debug("Partitioned test set into {} partitions", event.partitionCount());
        log.info("Waiting for executors to report ready...");
    }

    @Override
    public void onSessionOpened(SessionEvent event) {
        log.debug("Session {} opened on {}", event.session().id(), event.session().executor().displayName());
    }

    @Override
    public void onPartitionStarted(TestExecution execution, ExecutorEstimate event) {
        log.debug("Partition {} started on {}", execution.partitionNumber(), execution.executor().displayName());
    }

    @Override
    public void onPartitionFinished(TestExecution execution, ExecutionEvent2 event) {
        final ExecutionEvent2.TestOutcome result = event.outcome();
        final int partitionNumber = execution.partitionNumber();
        final Agent executor = execution.executor();
        // PASSED and NOT_PASSED share one message whose passed flag is true only for PASSED. Kinds
        // not listed here log nothing, because the switch has no default.
        switch (result.kind()) {
        case PASSED:
        case NOT_PASSED:
            log.debug("Partition {} finished on {} (passed = {}, retries = {})", partitionNumber, executor.displayName(),
                result.kind() == ExecutionEvent2.TestOutcome.OutcomeKind.PASSED, result.retries());
            break;
        case INCOMPLETE:
            log.debug("Partition {} incomplete due to {} disconnecting unexpectedly", partitionNumber, executor.displayName());
            break;
        case FAILURE:
        case ERROR:
            // result.failure() has no placeholder of its own; it is passed as a trailing argument
            // after the partition number and executor name.
            log.debug("Partition {} failed on {}", partitionNumber, executor.displayName(), result.failure());
            break;
        }
    }

    @Override
    public void onSessionClosed(SessionResult event) {
        final SessionId sessionId = event.sessionId();
        final Agent executor = event.session().executor();
        // Only INCOMPLETE logs at warn, with a note that affected tests are rescheduled. COMPLETE
        // and ERROR log at debug, and any other outcome logs nothing.
        switch (event.outcome()) {
        case COMPLETE:
            log.debug("Session {} closed on {}", sessionId, executor.displayName());
            break;
        case INCOMPLETE:
            log.warn("Session {} incomplete due to {} disconnecting unexpectedly. Affected tests will be rescheduled.", sessionId, executor.displayName());
            break;
        case ERROR:
            log.debug("Session {} failed on {}", sessionId, executor.displayName());
            break;
        }
    }

    @Override
    public void onAgentShuttingDown(Agent executor, String reason) {
        log.debug("Agent {} on {} is shutting down (reason: {}) and will be released after the current partition.", executor.id(), executor.host(), reason);
    }
}
