/*
 * Acts only on test-finished events for the one partition it was built with; every other callback
 * does nothing. When the outcome is PASSED or NOT_PASSED and the result lists tests to reschedule,
 * the partition, the attempt number and those entries go to the retry policy. Any other outcome is
 * ignored, even when the result lists entries.
 */
package com.torronix.enterprise.testacceleration.client.execution;

import com.torronix.enterprise.testacceleration.client.executor.TestExecutionListener;
import com.torronix.enterprise.testacceleration.client.executor.TestPartition;
import com.torronix.enterprise.testacceleration.client.executor.event.ExecutionEvent;
import com.torronix.enterprise.testacceleration.client.executor.event.ExecutorEvent;
import com.torronix.enterprise.testacceleration.client.executor.event.TestFinishedEvent;
import com.torronix.enterprise.testacceleration.client.identifier.ExecutionIdentifier;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ExecutionOutputMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ExecutionResultMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ExecutionStatusMessage;

import java.util.Set;

/**
 * This listener will reschedule a partition for execution with the {@link PartitionRetryPolicy} if
 * a {@link TestFinishedEvent} has been observed and contains tests that should get rescheduled.
 */
class RescheduleListener implements TestExecutionListener {

    /**
     * Each listener is bound to a single partition, so every reschedule it triggers targets that
     * partition.
     */
    private final TestPartition partition;
    private final PartitionRetryPolicy rescheduler;

    RescheduleListener(TestPartition partition, PartitionRetryPolicy rescheduler) {
        this.partition = partition;
        this.rescheduler = rescheduler;
    }

    @Override
    public void onExecutionEvent(ExecutionIdentifier execution, ExecutionEvent event) {

    }

    @Override
    public void onExecutionMessage(ExecutionIdentifier execution, ExecutionStatusMessage event) {

    }

    @Override
    public void onExecutionMessage(ExecutionIdentifier execution, ExecutionOutputMessage event) {

    }

    @Override
    public void onExecutionMessage(ExecutionIdentifier execution, ExecutionResultMessage event) {

    }

    @Override
    public void onTestFinished(ExecutionIdentifier execution, TestFinishedEvent event) {
        TestFinishedEvent.Result result = event.getResult();
        // Only these two outcomes can lead to a reschedule.
        if ((result.getOutcome() == TestFinishedEvent.Result.Outcome.PASSED || result.getOutcome() == TestFinishedEvent.Result.Outcome.NOT_PASSED)) {
            Set rescheduledIndexes = result.getTestsToReschedule();
            // An empty set means nothing is retried, and the policy is not called.
            if (!rescheduledIndexes.isEmpty()) {
                // The attempt number is passed along with the entries so the policy knows which
                // attempt produced them.
                rescheduler.reschedule(partition, result.getAttempt(), rescheduledIndexes);
            }
        }
    }

    @Override
    public void onExecutorEvent(ExecutorEvent event) {

    }
}
