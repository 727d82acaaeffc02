/*
 * Writes test distribution progress to the Maven plugin log. Milestones such as discovery,
 * executor requests and partitioning go to info, and details such as discovered ids, executor
 * estimates and partition results go to debug. Connection trouble goes to warn. Each callback only
 * formats and logs, with no state kept between events, and costly output such as stack traces and
 * discovery output is built only when debug logging is on.
 */
package com.torronix.maven.testdistribution.extension;

import com.torronix.enterprise.testdistribution.client.planning.ExecutorsEstimatedEvent;
import com.torronix.enterprise.testdistribution.client.planning.TestsPartitionedEvent;
import com.torronix.enterprise.testdistribution.client.planning.TestDiscoveryFinishedEvent;
import com.torronix.enterprise.testdistribution.client.planning.TestDiscoveryStartedEvent;
import com.torronix.enterprise.testdistribution.client.execution.events.PartitionFinishedEvent;
import com.torronix.enterprise.testdistribution.client.execution.events.PartitionStartedEvent;
import com.torronix.enterprise.testdistribution.client.execution.RemoteExecutor;
import com.torronix.enterprise.testdistribution.client.execution.PartitionExecution;
import com.torronix.enterprise.testdistribution.client.listener.TestDistributionListener;
import com.torronix.enterprise.testdistribution.common.output.events.OutputEvent;
import com.torronix.enterprise.testdistribution.transport.http.client.ServerResponse;
import com.torronix.maven.extension.internal.dep.org.apache.commons.lang3.StringUtils;
import com.torronix.nullability.Nullable;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URI;
import java.text.MessageFormat;
import java.util.Objects;

import org.apache.maven.plugin.logging.Log;

class EventLogger extends TestDistributionListener {

    private final Log log;

    EventLogger(Log log) {
        this.log = log;
    }

    @Override
    public void onTestDiscoveryStarted(TestDiscoveryStartedEvent event) {
        log.info("Discovering tests...");
    }

    @Override
    public void onTestDiscoveryOutput(OutputEvent event) {
        // Checked first so nothing is formatted when debug is off; chomp drops one trailing line
        // break so each output line is logged without an extra blank line.
        if (log.isDebugEnabled()) {
            log.debug(MessageFormat.format("Test discovery {0} output: {1}", event.getDestination(), StringUtils.chomp(event.getMessage())));
        }
    }

    @Override
    public void onTestDiscoveryFinished(TestDiscoveryFinishedEvent event) {
        // A null failure means discovery succeeded.
        if (event.failure() == null) {
            log.debug("Test discovery finished");
            // A null id list logs nothing more; an empty list is logged but skips the info line,
            // which appears only when at least one test was found.
            if (event.testIds() != null) {
                log.debug(MessageFormat.format("Discovered the following test ids: {0}", event.testIds()));
                if (!event.testIds().isEmpty()) {
                    log.info("Requesting executors...");
                }
            }
        } else {
            log.debug("Test discovery failed");
            // The stack trace is rendered into a string only when it will actually be logged.
            if (log.isDebugEnabled()) {
                StringWriter writer = new StringWriter();
                event.failure().printStackTrace(new PrintWriter(writer));
                log.debug(MessageFormat.format("Test discovery failure: {0}", writer));
            }
        }
    }

    @Override
    public void onConnectionAttemptFailed(URI address, long attempt, @Nullable ServerResponse response, @Nullable Throwable exception) {
        // With a server response its status code is logged; without one, the exception explains
        // the failure.
        if (response != null) {
            // MessageFormat formats numbers with the default locale, so attempt 1234 shows as
            // "1,234" in an English locale.
            log.warn(MessageFormat.format("Connection attempt #{0} to Gradle Enterprise server at {1} failed with response status {2}.", attempt, address, response.statusCode()));
        } else {
            // In debug mode the exception goes to the logger with its stack trace; otherwise only
            // its message and class name are logged.
            if (log.isDebugEnabled()) {
                log.warn(MessageFormat.format("Connection attempt #{0} to Gradle Enterprise server at {1} failed.", attempt, address), exception);
            } else {
                // When response is null the exception must be non-null here, or requireNonNull
                // throws NullPointerException.
                log.warn(MessageFormat.format("Connection attempt #{0} to Gradle Enterprise server at {1} failed: {2} ({3}).", attempt, address, Objects.requireNonNull(exception).getMessage(), exception.getClass().getName()));
            }
        }
    }

    @Override
    public void onConnected(URI address, long failedAttempts) {
        // Nothing is logged for a first-try connection. After failures the noun agrees with the
        // count, so 1 gives "after 1 failed attempt" and 3 gives "after 3 failed attempts".
        if (failedAttempts > 0) {
            log.info(MessageFormat.format("Successfully connected to Gradle Enterprise server at {0} after {1} failed {2}.", address, failedAttempts, (failedAttempts == 1 ? "attempt" : "attempts")));
        }
    }

    @Override
    public void onConnectionLost(URI address) {
        log.warn(MessageFormat.format("Connection to Gradle Enterprise server at {0} was closed unexpectedly; will attempt to reconnect.", address));
    }

    @Override
    public void onExecutorsEstimated(ExecutorsEstimatedEvent event) {
        log.debug(MessageFormat.format("Estimated {0} local and {1} remote executors", event.localExecutors(), event.remoteExecutors()));
        log.info("Partitioning tests...");
    }

    @Override
    public void onTestsPartitioned(TestsPartitionedEvent event) {
        log.debug(MessageFormat.format("Partitioned test set into {0} partitions", event.partitionCount()));
        log.info("Waiting for executors to report ready...");
    }

    @Override
    public void onPartitionStarted(PartitionExecution execution, PartitionStartedEvent event) {
        log.debug(MessageFormat.format("Partition {0} started on {1}", execution.partitionNumber(), describeExecutor(execution.executor())));
    }

    @Override
    public void onPartitionFinished(PartitionExecution execution, PartitionFinishedEvent event) {
        PartitionFinishedEvent.Result result = event.result();
        // Outcomes not listed here log nothing.
        switch (result.outcome()) {
            case PASSED:
            case NOT_PASSED:
                // One message covers both outcomes; the passed flag is true only for PASSED.
                log.debug(MessageFormat.format("Partition {0} finished on {1} (passed = {2}, retries = {3})", execution.partitionNumber(), describeExecutor(execution.executor()), result.outcome() == PartitionFinishedEvent.Result.Outcome.PASSED, result.retries()));
                break;
            case INCOMPLETE:
                // The only outcome logged at warn; the partition number is repeated for the
                // rescheduling note.
                log.warn(MessageFormat.format("Partition {0} incomplete due to {1} disconnecting unexpectedly. Partition {2} will be rescheduled.", execution.partitionNumber(), describeExecutor(execution.executor()), execution.partitionNumber()));
                break;
            case FAILURE:
            case ERROR:
                log.debug(MessageFormat.format("Partition {0} failed on {1}", execution.partitionNumber(), describeExecutor(execution.executor())));
                if (log.isDebugEnabled()) {
                    // Passing the throwable lets the logger print its stack trace.
                    log.debug("Partition failure:", result.failure());
                }
                break;
        }
    }

    private static String describeExecutor(RemoteExecutor.Descriptor executor) {
        // The kind's constant name is lower-cased, so a kind named REMOTE with id abc gives
        // "remote executor abc".
        return executor.kind().name().toLowerCase() + " executor " + executor.id();
    }
}
