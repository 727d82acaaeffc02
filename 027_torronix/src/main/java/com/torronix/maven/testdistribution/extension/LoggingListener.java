/*
 * Turns test distribution lifecycle callbacks into SLF4J log lines, so the build output follows
 * progress through test discovery, requesting executors, partitioning and waiting for executors,
 * along with server connection trouble and per-partition results. Each override only reads its
 * arguments and writes to the injected logger, and no state is kept between calls. Progress
 * milestones go to info, details to debug, and connection failures, closed connections and
 * incomplete partitions go to warn.
 */
package com.torronix.maven.testdistribution.extension;

import com.torronix.enterprise.testdistribution.client.execution.DiscoveryFinishedEvent;
import com.torronix.enterprise.testdistribution.client.execution.DiscoveryStartedEvent;
import com.torronix.enterprise.testdistribution.client.execution.ExecutorsEstimatedEvent;
import com.torronix.enterprise.testdistribution.client.execution.TestsPartitionedEvent;
import com.torronix.enterprise.executor.Executor;
import com.torronix.enterprise.testdistribution.client.executor.Partition;
import com.torronix.enterprise.executor.event.ExecutionEvent;
import com.torronix.enterprise.executor.event.ExecutionEvent.Outcome;
import com.torronix.enterprise.testdistribution.client.executor.event.PartitionStartedEvent;
import com.torronix.enterprise.testdistribution.client.listener.TestDistributionListener;
import com.torronix.enterprise.testdistribution.common.websocket.client.ServerResponse;
import com.torronix.enterprise.testdistribution.launcher.process.output.DiscoveryOutputEvent;
import com.torronix.maven.extension.internal.dep.org.apache.commons.lang3.StringUtils;
import com.torronix.nullability.Nullable;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URI;
import java.util.Objects;

import org.slf4j.Logger;

class LoggingListener extends TestDistributionListener {

    /**
     * The only field, set once in the constructor; every callback writes through it.
     */
    private final Logger logger;

    LoggingListener(Logger logger) {
        this.logger = logger;
    }

    @Override
    public void discoveryStarted(DiscoveryStartedEvent event) {
        logger.info("Discovering tests...");
    }

    @Override
    public void discoveryOutput(DiscoveryOutputEvent event) {
        // The guard skips the chomp and argument work when debug is off; chomp drops one trailing
        // line terminator so a captured output line does not log an extra blank line.
        if (logger.isDebugEnabled()) {
            logger.debug("Test discovery {} output: {}", event.getDestination(), StringUtils.chomp(event.getMessage()));
        }
    }

    @Override
    public void discoveryFinished(DiscoveryFinishedEvent event) {
        // A null failure means discovery succeeded; the info message about requesting executors is
        // printed only when the id list is non-null and holds at least one test id, so an empty
        // discovery ends the info-level progress output here.
        if (event.getFailure() == null) {
            logger.debug("Test discovery finished");
            if (event.getDiscoveredTestIds() != null) {
                logger.debug("Discovered the following test ids: {}", event.getDiscoveredTestIds());
                if (!event.getDiscoveredTestIds().isEmpty()) {
                    logger.info("Requesting executors...");
                }
            }
        } else {
            logger.debug("Test discovery failed");
            // The stack trace is formatted into a string only when debug is enabled, so no trace
            // is rendered just to be discarded; the plain debug line above marks the failure
            // either way.
            if (logger.isDebugEnabled()) {
                StringWriter writer = new StringWriter();
                event.getFailure().printStackTrace(new PrintWriter(writer));
                logger.debug("Test discovery failure: {}", writer);
            }
        }
    }

    @Override
    public void connectionAttemptFailed(URI serverUrl, long attempt, @Nullable ServerResponse response, @Nullable Throwable failure) {
        // A non-null response means the server answered, so only its status is logged. Otherwise,
        // with debug on, failure is passed after the two filled placeholders, and SLF4J prints a
        // trailing Throwable argument as a stack trace. With debug off, only its message and class
        // name are shown, and requireNonNull throws if failure is null there.
        if (response != null) {
            logger.warn("Connection attempt #{} to Gradle Enterprise server at {} failed with response status {}.", attempt, serverUrl, response.getStatus());
        } else {
            if (logger.isDebugEnabled()) {
                logger.warn("Connection attempt #{} to Gradle Enterprise server at {} failed.", attempt, serverUrl, failure);
            } else {
                logger.warn("Connection attempt #{} to Gradle Enterprise server at {} failed: {} ({}).", attempt, serverUrl, Objects.requireNonNull(failure).getMessage(), failure.getClass().getName());
            }
        }
    }

    @Override
    public void connectionEstablished(URI serverUrl, long failedAttempts) {
        // Nothing is logged when the first attempt succeeds; the noun is singular only for exactly
        // one failure, e.g. 3 gives "after 3 failed attempts".
        if (failedAttempts > 0) {
            logger.info("Successfully connected to Gradle Enterprise server at {} after {} failed {}.", serverUrl, failedAttempts, failedAttempts == 1 ? "attempt" : "attempts");
        }
    }

    @Override
    public void connectionClosed(URI serverUrl) {
        logger.warn("Connection to Gradle Enterprise server at {} was closed unexpectedly; will attempt to reconnect.", serverUrl);
    }

    @Override
    public void executorsEstimated(ExecutorsEstimatedEvent event) {
        logger.debug("Estimated {} local and {} remote executors", event.getLocal(), event.getRemote());
        logger.info("Partitioning tests...");
    }

    @Override
    public void testsPartitioned(TestsPartitionedEvent event) {
        logger.debug("Partitioned test set into {} partitions", event.getPartitionCount());
        logger.info("Waiting for executors to report ready...");
    }

    @Override
    public void partitionStarted(Partition execution, PartitionStartedEvent event) {
        logger.debug("Partition {} started on {}", execution.getIndex(), describeExecutor(execution.getExecutor()));
    }

    @Override
    public void partitionFinished(Partition execution, ExecutionEvent event) {
        Outcome result = event.getOutcome();
        // INCOMPLETE is the only status logged at warn, and its message names the partition index
        // twice. PASSED and NOT_PASSED share one debug line whose boolean tells them apart.
        // FAILURE and ERROR share another debug line, and any other status logs nothing.
        switch (result.getStatus()) {
            case PASSED:
            case NOT_PASSED:
                logger.debug("Partition {} finished on {} (passed = {}, retries = {})",
                    execution.getIndex(),
                    describeExecutor(execution.getExecutor()),
                    result.getStatus() == Outcome.OutcomeStatus.PASSED,
                    result.getRetries()
                );
                break;
            case INCOMPLETE:
                logger.warn("Partition {} incomplete due to {} disconnecting unexpectedly. Partition {} will be rescheduled.",
                    execution.getIndex(),
                    describeExecutor(execution.getExecutor()),
                    execution.getIndex()
                );
                break;
            case FAILURE:
            case ERROR:
                logger.debug("Partition {} failed on {}", execution.getIndex(), describeExecutor(execution.getExecutor()), result.getError());
                break;
            default:
                //noop
        }

    }

    /**
     * Lowercases the type constant's name and appends the executor name, e.g. a constant named ABC
     * with executor name w1 gives "abc executor w1"; toLowerCase uses the default locale.
     */
    private static String describeExecutor(Executor.ExecutorDescriptor executor) {
        return executor.getType().name().toLowerCase() + " executor " + executor.getName();
    }
}
