/*
 * Rewrites one partition's event stream before passing it to a delegate, so each partition shows
 * up as its own suite in the test tree. Partition start emits a synthetic started event for a
 * partition id; top-level tests are re-identified under that id, their direct children re-parented
 * to the new ids, and partition finish emits a synthetic completion before forwarding. The map and
 * partitionId are shared across calls, so events must arrive in order, beginning with the
 * partition start, and nothing here synchronizes access.
 */
package com.torronix.enterprise.testdistribution.client.launcher;

import com.torronix.enterprise.testdistribution.obfuscated.events.TestPartitionFinished;
import com.torronix.enterprise.testdistribution.obfuscated.events.TestPartitionStarted;
import com.torronix.enterprise.testdistribution.obfuscated.executor.ExecutionListener;
import com.torronix.enterprise.testdistribution.obfuscated.executor.PartitionExecution;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestCompletedMessage;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestId;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestInfo;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestOutput;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestResult2;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestStarted;
import com.torronix.enterprise.testdistribution.obfuscated.model.ThrowableDescription;
import com.torronix.enterprise.testdistribution.testexecutor.TestExecutionFailure;

import java.time.Instant;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * This class is responsible for adding synthetic suites into the test tree.
 * Partitions will be represented as a suite in the test tree.
 * It remaps test ids of the streaming events to new generated ones, and links parent-child relations.
 */
class PartitionedEventListener implements ExecutionListener {

    private final ExecutionListener delegate;
    /**
     * Maps a top-level test's original id to its partition-prefixed id; entries live from the
     * test's start until its completion.
     */
    private final Map<TestId, TestId> remappedTestIds = new HashMap<>();

    /**
     * Set by the partition-started event; every later handler relies on it.
     */
    private TestId partitionId;

    PartitionedEventListener(ExecutionListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onEvent(PartitionExecution execution, TestPartitionStarted event) {
        delegate.onEvent(execution, event);
        // For partition 3 on executor local-1 the id is partition-3-local-1 and the display name
        // is Partition 3 on local-1.
        partitionId = TestId.create("partition-" + execution.getPartitionNumber() + "-" + execution.getTestExecutorDescriptor().getName());
        TestInfo suiteInfo = TestInfo.create(TestInfo.TestType.OTHER, partitionId.getValue(), "Partition " + execution.getPartitionNumber() + " on " + execution.getTestExecutorDescriptor().getName(), null);
        delegate.onEvent(execution, TestStarted.create(Instant.now(), partitionId, suiteInfo));
    }

    @Override
    public void onEvent(PartitionExecution execution, TestStarted event) {
        TestId testId = event.getTestId();
        TestInfo testInfo = event.getTestInfo();
        if(testInfo.getParentId() == null) {
            // This is a top-level test - it will be nested with a synthetic parent.
            TestId newTestId = TestId.create(partitionId.getValue() + "-" + testId.getValue());
            TestInfo newTestInfo = TestInfo.create(testInfo.getType(), testInfo.getTechnicalName(), testInfo.getDisplayName(), partitionId);
            TestStarted newStartEvent = TestStarted.create(event.getInstant(), newTestId, newTestInfo);
            delegate.onEvent(execution, newStartEvent);
            remappedTestIds.put(testId, newTestId);
        } else if(remappedTestIds.containsKey(testInfo.getParentId())) {
            TestInfo newTestInfo = TestInfo.create(testInfo.getType(), testInfo.getTechnicalName(), testInfo.getDisplayName(), remappedTestIds.get(testInfo.getParentId()));
            TestStarted newStartEvent = TestStarted.create(event.getInstant(), testId, newTestInfo);
            delegate.onEvent(execution, newStartEvent);
        } else {
            // Do not remap this test, its parent is remapped under a synthetic suite owned by this partition.
            delegate.onEvent(execution, event);
        }
    }

    @Override
    public void onEvent(PartitionExecution execution, TestOutput event) {
        // Output with no test id goes to the partition suite; output of a running top-level test
        // uses its new id, and any other output passes through unchanged.
        TestId newTestId = event.getTestId() == null ? partitionId : remappedTestIds.get(event.getTestId());
        if(newTestId == null) {
            delegate.onEvent(execution, event);
        } else {
            delegate.onEvent(execution, TestOutput.create(event.getInstant(), newTestId, event.getDestination(), event.getMessage()));
        }
    }

    @Override
    public void onEvent(PartitionExecution execution, TestCompletedMessage event) {
        TestId newTestId = remappedTestIds.get(event.getTestId());
        if(newTestId == null) {
            delegate.onEvent(execution, event);
        } else {
            delegate.onEvent(execution, TestCompletedMessage.create(event.getInstant(), newTestId, event.getTestResult()));
            // Dropped after completion, so the map holds only tests still running; a later event
            // for the same id would no longer be remapped.
            remappedTestIds.remove(event.getTestId());
        }
    }

    @Override
    public void onEvent(PartitionExecution execution, TestPartitionFinished event) {
        // The synthetic suite is closed before the partition finish is forwarded, so the delegate
        // sees the suite complete while the partition is still open; a null error makes it
        // successful, otherwise failed.
        delegate.onEvent(
            execution,
            TestCompletedMessage.create(Instant.now(), partitionId, resultOf(event.getError()))
        );
        delegate.onEvent(execution, event);
    }

    private static TestResult2 resultOf(@Nullable Throwable throwable) {
        if (throwable == null) {
            return TestResult2.create(TestResult2.Status.SUCCESSFUL);
        }
        return TestResult2.create(TestResult2.Status.FAILED, failureOf(throwable));
    }

    /**
     * TestExecutionFailure supplies its own description; any other throwable is converted with
     * ThrowableDescription.from.
     */
    private static ThrowableDescription failureOf(Throwable throwable) {
        if (throwable instanceof TestExecutionFailure) {
            return ((TestExecutionFailure) throwable).toThrowableDescription();
        }
        return ThrowableDescription.from(throwable);
    }
}
