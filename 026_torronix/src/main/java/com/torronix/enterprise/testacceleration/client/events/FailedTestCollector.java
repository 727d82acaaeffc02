/*
 * Collects failed tests for one partition and asks the reschedule handler to retry them. The
 * collector records the id of each test result marked FAILED and ignores the other message types.
 * When an execution request completes with PASSED or NOT_PASSED, it passes the collected ids and
 * the executor's retry selectors to the handler. The collector is marked not thread-safe, and its
 * failed-id set is a plain HashSet with no synchronization.
 */
package com.torronix.enterprise.testacceleration.client.events;

import java.util.HashSet;
import java.util.Set;

import javax.annotation.concurrent.NotThreadSafe;

import com.torronix.enterprise.common.util.Pluralizer;
import com.torronix.enterprise.testacceleration.client.executor.Partition;
import com.torronix.enterprise.testacceleration.client.executor.TestResultListener;
import com.torronix.enterprise.testacceleration.client.executor.event.ExecutionRequest;
import com.torronix.enterprise.testacceleration.client.executor.event.ExecutionRequest.ExecutionResult;
import com.torronix.enterprise.testacceleration.client.executor.event.ExecutionStartedEvent;
import com.torronix.enterprise.testacceleration.client.descriptors.TestExecutionContext;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.RetrySelector;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.StdOutMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestResult;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestResultMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestStartedMessage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@NotThreadSafe
class FailedTestCollector implements TestResultListener {

    private static final Logger LOG = LoggerFactory.getLogger(FailedTestCollector.class);

    /**
     * Never cleared, so it accumulates every failure delivered to this instance; repeated results
     * for one test count once. The field itself is handed to the reschedule handler.
     */
    private final Set<TestId> failedTestIds = new HashSet<>();
    private final Partition partition;
    private final RescheduleHandler rescheduler;

    FailedTestCollector(Partition partition, RescheduleHandler rescheduler) {
        this.partition = partition;
        this.rescheduler = rescheduler;
    }

    @Override
    public void onMessage(TestExecutionContext execution, ExecutionStartedEvent event) {
        //ignore
    }

    @Override
    public void onMessage(TestExecutionContext execution, TestStartedMessage event) {
        //ignore
    }

    @Override
    public void onMessage(TestExecutionContext execution, StdOutMessage event) {
        //ignore
    }

    @Override
    public void onMessage(TestExecutionContext execution, TestResultMessage event) {
        // Only FAILED status is recorded; any other status leaves the set unchanged.
        if (event.getTestResult().getStatus() == TestResult.Status.FAILED) {
            failedTestIds.add(event.getTestId());
        }
    }

    @Override
    public void onMessage(TestExecutionContext execution, ExecutionRequest event) {
        ExecutionResult result = event.getResult();
        // only executions that ran to completion are considered for retry
        if (result.getOutcome() != ExecutionResult.Outcome.PASSED
            && result.getOutcome() != ExecutionResult.Outcome.NOT_PASSED) {
            // Any other outcome returns without logging or rescheduling, so failures collected so
            // far are not retried from here.
            return;
        }

        Set<RetrySelector> retrySelectors = result.getRetrySelectors();
        boolean hasFailedTests = !failedTestIds.isEmpty();
        boolean hasRetrySelectors = !retrySelectors.isEmpty();

        // Failures without selectors are only logged at debug level, and no retry is scheduled,
        // since rescheduling below depends on selectors alone.
        if (hasFailedTests && !hasRetrySelectors) {
            LOG.debug(
                "Detected {} failed {} but received no retry selectors from executor (failing tests: {})",
                failedTestIds.size(), Pluralizer.pluralize(failedTestIds.size(), "test", "tests"), failedTestIds
            );
        }
        if (hasRetrySelectors && !hasFailedTests) {
            LOG.warn(
                "Received {} retry selectors from executor but no failed tests were detected (retry selectors: {})",
                retrySelectors.size(), retrySelectors
            );
        }

        // Selectors alone trigger a retry: with 2 selectors and 0 failed ids, the warning above is
        // logged and reschedule still runs with an empty id set.
        if (hasRetrySelectors) {
            rescheduler.reschedule(partition, failedTestIds, retrySelectors);
        }
    }
}
