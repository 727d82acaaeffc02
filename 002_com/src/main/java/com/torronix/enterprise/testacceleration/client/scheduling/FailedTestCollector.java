/*
 * Watches one partition's execution and collects the ids of tests whose completion reports FAILED.
 * When the execution result arrives, it decides whether to pass those ids, with the result's retry
 * selectors, to the retry scheduler. Class-level and executor events are ignored.
 */
package com.torronix.enterprise.testacceleration.client.scheduling;

import com.torronix.enterprise.testacceleration.client.executor.ExecutorEventListener;
import com.torronix.enterprise.testacceleration.client.executor.Partition;
import com.torronix.enterprise.testacceleration.client.executor.event.ExecutionResult;
import com.torronix.enterprise.testacceleration.client.executor.event.ExecutorEvent;
import com.torronix.enterprise.testacceleration.client.model.TestExecution;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ClassFinishedEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ClassStartedEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestCompletedEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestResult;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestSelector;

import java.util.HashSet;
import java.util.Set;

import javax.annotation.concurrent.NotThreadSafe;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The failure set is a plain HashSet, so events for one collector must come from one thread at a
 * time.
 */
@NotThreadSafe
class FailedTestCollector implements ExecutorEventListener {

    private static final Logger LOG = LoggerFactory.getLogger(FailedTestCollector.class);

    /**
     * Holds distinct ids, so a test that reports FAILED twice counts once toward the scheduler's
     * maxFailures check.
     */
    private final Set<TestId> failedTestIds = new HashSet<>();
    private final Partition partition;
    private final RetryScheduler rescheduler;

    FailedTestCollector(Partition partition, RetryScheduler rescheduler) {
        this.partition = partition;
        this.rescheduler = rescheduler;
    }

    @Override
    public void onExecutorEvent(TestExecution testExecution, ExecutorEvent event) {
    }

    @Override
    public void onClassStarted(TestExecution testExecution, ClassStartedEvent startedEvent) {
    }

    @Override
    public void onClassFinished(TestExecution testExecution, ClassFinishedEvent finishedEvent) {
    }

    @Override
    public void onTestCompleted(TestExecution testExecution, TestCompletedEvent testEvent) {
        if (testEvent.getTestResult().getStatus() == TestResult.Status.FAILED) {
            failedTestIds.add(testEvent.getTestId());
        }
    }

    @Override
    public void onExecutionResult(TestExecution testExecution, ExecutionResult result) {
        // No failures means no retry. With failures, the retry is skipped only when there are no
        // retry selectors and the outcome is PASSED; two failures with empty selectors and any
        // other outcome still go to the scheduler.
        if (!failedTestIds.isEmpty()) {
            Set<TestSelector> retrySelectors = result.getSummary().getRetrySelectors();
            if (retrySelectors.isEmpty() && result.getSummary().getOutcome() == ExecutionResult.Summary.Outcome.PASSED) {
                LOG.debug("Failing tests detected, but no retry selectors are present. Failed TestIds: {}", failedTestIds);
            } else {
                // Passes this collector's own set instance, not a copy.
                rescheduler.reschedule(partition, failedTestIds, retrySelectors);
            }
        }
    }
}
