/*
 * Listens to the execution events of one partition and collects the ids of tests whose result
 * status is FAILED. When the partition completes as PASSED or NOT_PASSED, it passes the partition,
 * the collected ids and the executor's retry selectors to the RetryRescheduler. The collected ids
 * persist across events for the life of the instance, and the output, started and finished
 * callbacks do nothing.
 */
package com.torronix.enterprise.testacceleration.client.discovery;

import com.torronix.enterprise.common.lang.Plurals;
import com.torronix.enterprise.testacceleration.client.execution.ExecutionEventListener;
import com.torronix.enterprise.testacceleration.client.execution.TestPartition;
import com.torronix.enterprise.testacceleration.client.d.results.TestPartitionOutcome;
import com.torronix.enterprise.testacceleration.client.d.results.TestPartitionStarted;
import com.torronix.enterprise.testacceleration.client.model.TestExecution;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestOutputMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestResult;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestResultMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestSelector;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestStartedMessage;

import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An internal listener to identify partition failures and provide
 * additional retry targets to the {@link RetryRescheduler}.
 *
 */
class FailedTestCollector implements ExecutionEventListener {
    private static final Logger log = LoggerFactory.getLogger(FailedTestCollector.class);
    /**
     * A set, so a test reported as failed more than once is counted and retried once.
     */
    private final Set<TestId> failedTestIds = new HashSet<>();
    private final TestPartition partition;
    private final RetryRescheduler rescheduler;

    FailedTestCollector(TestPartition partition, RetryRescheduler rescheduler) {
        this.partition = partition;
        this.rescheduler = rescheduler;
    }

    @Override
    public void onOutput(TestExecution execution, TestPartitionStarted event) {

    }

    @Override
    public void onStarted(TestExecution execution, TestStartedMessage event) {


    }

    @Override
    public void onFinished(TestExecution execution, TestResultMessage event) {

    }

    @Override
    public void onError(TestExecution execution, TestOutputMessage event) {
        // Only the FAILED status is recorded; any other status in the event is ignored.
        if (event.getTestResult().getStatus() == TestResult.Status.FAILED) {
            failedTestIds.add(event.getTestId());
        }
    }

    @Override
    public void onCompletion(TestExecution execution, TestPartitionOutcome event) {
        TestPartitionOutcome.PartitionResult result = event.result();
        // passed partitions may have failures and retry selectors to schedule recovery
        if (result.status() != TestPartitionOutcome.PartitionResult.Status.PASSED
                && result.status() != TestPartitionOutcome.PartitionResult.Status.NOT_PASSED) {
            // Every other partition status stops here, so nothing is rescheduled and the collected
            // ids are not used.
            return;
        }
        Set<TestSelector> retrySelectors = result.retryTestSelectors();
        boolean hasFailures = !failedTestIds.isEmpty();
        boolean hasRetrySelectors = !retrySelectors.isEmpty();

        // Failures without selectors are only logged at debug level; no retry follows, because
        // rescheduling below depends on selectors alone.
        if (hasFailures && !hasRetrySelectors) {
            log.debug(
                    "Detected {} failed {} but received no retry selectors from executor (failing tests: {})",
                    failedTestIds.size(),
                    Plurals.pluralize(failedTestIds.size(), "test", "tests"),
                    failedTestIds
            );
        }

        // Selectors without detected failures are logged as a warning but still rescheduled, with
        // an empty set of failed ids.
        if (hasRetrySelectors && !hasFailures) {
            log.warn(
                    "Received {} retry selectors from executor but no failed tests were detected (retry selectors: {})",
                    retrySelectors.size(),
                    retrySelectors
            );
        }

        // The failed ids collected so far are passed as they stand; with no selectors, no retry is
        // requested whether or not tests failed.
        if (hasRetrySelectors) {
            rescheduler.reschedule(partition, failedTestIds, retrySelectors);
        }
    }
}
