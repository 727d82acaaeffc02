/*
 * Per-partition session listener that collects the IDs of failed tests and, when the partition
 * completes, hands them to the rescheduler together with the summary's retry selectors. Only
 * partition events and completion events matter; the other session events are ignored. Failures
 * are kept in a plain HashSet, so calls must not overlap.
 */
package com.torronix.enterprise.testdistribution.obfuscated.pipeline;

import java.util.HashSet;
import java.util.Set;

import javax.annotation.concurrent.NotThreadSafe;

import com.torronix.enterprise.testdistribution.client.executor.SessionEventListener;
import com.torronix.enterprise.testdistribution.client.executor.TestPartitionSpec;
import com.torronix.enterprise.testdistribution.client.executor.event.ExecutionSessionEvent;
import com.torronix.enterprise.testdistribution.client.executor.event.PartitionCompletedEvent;
import com.torronix.enterprise.testdistribution.obfuscated.executors.ExecutionContext;
import com.torronix.enterprise.testdistribution.obfuscated.model.PartitionEvent;
import com.torronix.enterprise.testdistribution.obfuscated.model.RetrySelector;
import com.torronix.enterprise.testdistribution.obfuscated.model.SessionFinishedEvent;
import com.torronix.enterprise.testdistribution.obfuscated.model.SessionStartedEvent;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestId;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@NotThreadSafe
class FailedTestRetrier implements SessionEventListener {

    private static final Logger logger = LoggerFactory.getLogger(FailedTestRetrier.class);

    /**
     * Accumulates across every partition event this listener sees; nothing in this class removes
     * entries.
     */
    private final Set<TestId> failedTestIds = new HashSet<>();
    private final TestPartitionSpec partition;
    private final Rescheduler rescheduler;

    FailedTestRetrier(TestPartitionSpec partition, Rescheduler rescheduler) {
        this.partition = partition;
        this.rescheduler = rescheduler;
    }

    @Override
    public void onSessionEvent(ExecutionContext executionContext, ExecutionSessionEvent executionSessionEvent) {
        //NO OP
    }

    @Override
    public void onSessionEvent(ExecutionContext executionContext, SessionStartedEvent sessionStartedEvent) {
        //NO OP
    }

    @Override
    public void onSessionEvent(ExecutionContext executionContext, SessionFinishedEvent sessionFinishedEvent) {
        //NO OP
    }

    @Override
    public void onSessionEvent(ExecutionContext executionContext, PartitionEvent partitionEvent) {
        // Only a FAILED status is recorded; every other status is dropped.
        if (partitionEvent.getTestResult().getStatus() == TestResult.TestStatus.FAILED) {
            failedTestIds.add(partitionEvent.getTestId());
        }
    }

    @Override
    public void onSessionEvent(ExecutionContext executionContext, PartitionCompletedEvent partitionCompletedEvent) {
        // With no failures recorded, completion does nothing, whatever the summary says.
        if (!failedTestIds.isEmpty()) {
            Set<RetrySelector> retryTestSelectors = partitionCompletedEvent.getSummary().getRetrySelectors();
            // Rescheduling is skipped only when the summary has no retry selectors and its outcome
            // is PASSED; with no selectors but an outcome other than PASSED, it still reschedules,
            // passing an empty selector set.
            if (retryTestSelectors.isEmpty() && partitionCompletedEvent.getSummary().getOutcome() == PartitionCompletedEvent.Summary.Outcome.PASSED) {
                logger.debug("Failing tests detected, but no retry selectors are present. Failed TestIds: {}", failedTestIds);
            } else {
                // Passes the live set rather than a copy, together with this listener's partition.
                rescheduler.reschedule(partition, failedTestIds, retryTestSelectors);
            }
        }
    }
}
